/*
 * Single-method callback that receives an address string with a value of type T.
 */
package com.selvenor.code.http;

public interface OnResponseBean<T> {
    void onGetResponse(String address, T bean);

}

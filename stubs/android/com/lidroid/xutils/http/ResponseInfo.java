/*
 * Stand-in for xUtils 2's reply: the result, i.e. the downloaded File or the reply text.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo[" + result + "]";
    }
}

/*
 * Generic callback that receives the object behind a clicked item.
 */
package com.selratra.code.Interfacies;

public interface OnItemObjectClickListener<T> {
    void onItemObjectClick(T t);
}

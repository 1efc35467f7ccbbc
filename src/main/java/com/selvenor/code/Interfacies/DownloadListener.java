/*
 * Declares a callback with two no-argument methods, startDownLoad and endDownLoad.
 */
package com.selvenor.code.Interfacies;

public interface DownloadListener {
    void startDownLoad();

    void endDownLoad();
}

/*
 * Stand-in for xUtils 2's HTTP failure: an HTTP error status with the reply text, or the I/O error
 * that stopped the request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(int status, String message) {
        super("HTTP " + status + ": " + message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}

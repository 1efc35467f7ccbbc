/*
 * Stand-in for xUtils 2's request type holder: the HTTP methods HttpUtils.send is given.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { POST }
}

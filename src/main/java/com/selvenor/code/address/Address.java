/*
 * Holds the public, mutable base URL that request paths are appended to.
 */
package com.selvenor.code.address;

import java.io.Serializable;

public class Address implements Serializable {
    public static String host = "http://app.service.example:8089/app";
}

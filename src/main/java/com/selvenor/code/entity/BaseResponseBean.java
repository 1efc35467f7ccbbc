/*
 * Empty serializable base type that declares no members of its own.
 */
package com.selvenor.code.entity;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {
}

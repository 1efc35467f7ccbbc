/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class FieldBean implements Serializable{
}

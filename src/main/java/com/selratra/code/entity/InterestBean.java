package com.selratra.code.entity;

import java.io.Serializable;

/**
 * Has no fields or methods, so an instance carries no state beyond its type.
 */
public class InterestBean implements Serializable {
}

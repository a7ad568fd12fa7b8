/*
 * Declares a class with no fields, no methods and no declared constructors.
 */
package com.selvifen.lfy.request;

public class EmptyHolder {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selvifen.lfy.activity;

class EmptyHolder
{}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selvifen.lfy.news;

class NewsPlaceholder
{
}

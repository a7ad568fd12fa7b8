/*
 * An empty package-private class; it declares no members at all.
 */
package com.selvifen.lfy.chat;

class EmptyPlaceholder {
}

/*
 * Declares an empty package-private class with no members.
 */
package com.selvifen.lfy.chat;

class Placeholder {
}

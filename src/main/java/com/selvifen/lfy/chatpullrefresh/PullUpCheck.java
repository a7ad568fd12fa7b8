package com.selvifen.lfy.chatpullrefresh;

/**
 * Answers whether the list sits at its top, so that a pull there loads more.
 */
public interface PullUpCheck {
	/**
	 * True when the list sits at its top; checked before each refresh.
	 */
	boolean canPullUp();
}

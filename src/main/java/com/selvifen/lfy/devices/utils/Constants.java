/*
 * Holds the action string shared by the sender MediaButtonReceiver and the listener ClickReceiver.
 */
package com.selvifen.lfy.devices.utils;

public class Constants {
	public static String MEDIA_BUTTON = "com.coerscnu.transbox.MediaButtonReceiver";
}

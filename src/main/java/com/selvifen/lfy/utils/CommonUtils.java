package com.selvifen.lfy.utils;

import android.content.Context;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.selvifen.lfy.R;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {
	/** The text a list or notification shows for a message: its text, or the name of its kind. */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
			case LOCATION:
				return context.getString(message.direct() == EMMessage.Direct.RECEIVE ? R.string.location_recv : R.string.location_prefix,
						((EMLocationMessageBody) message.getBody()).getAddress());
			case IMAGE:
				return context.getString(R.string.picture);
			case VOICE:
				return context.getString(R.string.voice);
			case VIDEO:
				return context.getString(R.string.video);
			case TXT:
				return ((EMTextMessageBody) message.getBody()).getMessage();
			case FILE:
				return context.getString(R.string.file);
			default:
				return "";
		}
	}
}

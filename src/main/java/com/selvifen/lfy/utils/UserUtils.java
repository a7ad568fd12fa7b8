package com.selvifen.lfy.utils;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.domain.FriendsUser;

import java.util.Map;

/**
 * Looks up and shows users.
 */
public class UserUtils {
	/** The current user's own profile, a known contact, or null for a user not known here. */
	public static FriendsUser getUserInfo(String username) {
		UserManager userManager = (UserManager) UserManager.getInstance();
		if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
			return userManager.getUserManager().getCurrentUserInfo();
		}
		Map<String, FriendsUser> contacts = userManager.getContactList();
		return contacts == null ? null : contacts.get(username);
	}
}

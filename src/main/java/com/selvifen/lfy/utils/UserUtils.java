package com.selvifen.lfy.utils;

import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.domain.FriendsUser;

import java.util.Map;

/**
 * Looks up and shows users.
 */
public class UserUtils {
	/** The contact with this user name, or null when it is not a known contact. */
	public static FriendsUser getUserInfo(String username) {
		Map<String, FriendsUser> contacts = ((UserManager) UserManager.getInstance()).getContactList();
		return contacts == null ? null : contacts.get(username);
	}
}

package com.selvifen.lfy.remote;

import com.selvifen.lfy.friends.UserManager;

/**
 * The app's one Parse user manager.
 */
public class FriendsManager extends UserManager {
	private static final FriendsManager instance = new FriendsManager();

	public static FriendsManager getInstance() {
		return instance;
	}
}

/*
 * Wraps the Parse SDK for the hxuser rows. init sets Parse up once per process. The fetch methods
 * query in the background and pass results to callback classes, while updateNick and uploadAvatar
 * block on save. The chat SDK's current user name picks the row to edit. currentUserRow returns
 * the existing row, or an unsaved new one that the following save creates. cachedUsers is a static
 * map keyed by user name, where a later user with the same name replaces the earlier one.
 */
package com.selvifen.lfy.remote;

import android.content.Context;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.friends.UserFallbackCallback;
import com.selvifen.lfy.friends.UserInfoCallback;
import com.selvifen.lfy.friends.UserQueryCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Users' nicks and avatars on Parse, in class "hxuser" (username, nickname, avatar).
 */
public class FriendsManager {
	private static final String APPLICATION_ID = "lfy";
	private static final String CLIENT_KEY = "lfy-client";
	private static final String CLASS_NAME = "hxuser";
	private static final FriendsManager instance = new FriendsManager();
	private static final Map<String, FriendsUser> cachedUsers = new HashMap<String, FriendsUser>();
	/**
	 * Guards against initializing Parse twice. Only the first init call's context is used.
	 */
	private boolean initialized;

	public static FriendsManager getInstance() {
		return instance;
	}

	public static synchronized void cacheUser(FriendsUser user) {
		cachedUsers.put(user.getUsername(), user);
	}

	public synchronized void init(Context context) {
		if (!initialized) {
			Parse.initialize(context, APPLICATION_ID, CLIENT_KEY);
			initialized = true;
		}
	}

	public void fetchFriends(List<String> usernames, EMValueCallBack<List<FriendsUser>> callback) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery(CLASS_NAME);
		// Matches any of the names; names with no row simply don't appear in the result.
		query.whereContainedIn("username", usernames);
		query.findInBackground(new UserQueryCallback(this, callback));
	}

	public void fetchUserByName(String username, EMValueCallBack<FriendsUser> callback) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery(CLASS_NAME);
		query.whereEqualTo("username", username);
		query.getFirstInBackground(new UserInfoCallback(this, callback, username));
	}

	public void fetchCurrentUser(EMValueCallBack<FriendsUser> callback) {
		String username = EMClient.getInstance().getCurrentUser();
		fetchUserByName(username, new UserFallbackCallback(this, callback, username));
	}

	/** The current user's row, made when it is missing. */
	private ParseObject currentUserRow() throws ParseException {
		String username = EMClient.getInstance().getCurrentUser();
		ParseQuery<ParseObject> query = ParseQuery.getQuery(CLASS_NAME);
		query.whereEqualTo("username", username);
		try {
			return query.getFirst();
		} catch (ParseException e) {
			// Only a not-found error leads to a new row; every other ParseException reaches the
			// caller.
			if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
				throw e;
			}
			ParseObject row = new ParseObject(CLASS_NAME);
			row.put("username", username);
			// Unsaved here. The caller's save creates it on the server.
			return row;
		}
	}

	public boolean updateNick(String nickname) {
		try {
			ParseObject row = currentUserRow();
			row.put("nickname", nickname);
			// Blocks until the save ends. Any ParseException, from the lookup or the save, gives
			// false.
			row.save();
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/** Uploads the avatar image and answers its URL, or null. */
	public String uploadAvatar(byte[] data) {
		try {
			ParseFile file = new ParseFile("avatar.png", data);
			// The file is saved first, so the row can reference it and getUrl has a value. A
			// failure in any step returns null.
			file.save();
			ParseObject row = currentUserRow();
			row.put("avatar", file);
			row.save();
			return file.getUrl();
		} catch (ParseException e) {
			return null;
		}
	}
}

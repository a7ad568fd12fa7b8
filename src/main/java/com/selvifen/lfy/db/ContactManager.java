/*
 * Exposes storage for friends, robots, group avatars and disabled groups and ids as instance
 * methods, each of which forwards straight to the object returned by ContactStore.getInstance().
 * The constructor passes its Context to that object's init, so a ContactManager should be built
 * before its methods are relied on. Every instance goes through the same getInstance() call rather
 * than holding its own store. The class also publishes the table and column names for this data.
 */
package com.selvifen.lfy.db;

import android.content.ContentValues;
import android.content.Context;

import com.selvifen.lfy.bean.getGroupAvatarByUsernameBean;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.RobotUser;

import java.util.List;
import java.util.Map;

public class ContactManager {


	/**
	 * Column names for group avatar rows.
	 */
	public static final String GROUP_AVATAR = "groupavatar";
	public static final String GROUP_NAME = "groupname";
	public static final String GROUP_ID = "groupid";
	public static final String GROUP_IMAGE = "image";

	/**
	 * Robot table and column names; username, nick and avatar have the same string values as the
	 * matching friend columns.
	 */
	public static final String ROBOTS_TABLE = "robots";
	public static final String ROBOT_USERNAME = "username";
	public static final String ROBOT_NICK = "nick";
	public static final String ROBOT_AVATAR = "avatar";
	
	/**
	 * The pref table and its two columns for disabled groups and disabled ids.
	 */
	public static final String PREF_TABLE = "pref";
	
	public static final String  DISABLED_GROUPS = "disabled_groups";
	
	public static final String DISABLED_IDS = "disabled_ids";

	/**
	 * Friend table and column names; the table name is used exactly as spelled.
	 */
	public static final String FRIENDS_TABLE = "uers";
	public static final String FRIEND_NICK = "nick";
	public static final String FRIEND_AVATAR = "avatar";
	public static final String FRIEND_USERNAME = "username";

	/**
	 * Only initialises the shared store with the given Context; the instance itself keeps no
	 * state.
	 */
	public ContactManager(Context context) {
		ContactStore.getInstance().init(context);
	}

	public void saveFriends(List<FriendsUser> friends) {
		ContactStore.getInstance().saveFriends(friends);
	}
    
	public Map<String, FriendsUser> getFriends() {
		return ContactStore.getInstance().getFriends();
	}

    public void deleteFriend(String username) {
    	ContactStore.getInstance().deleteFriend(username);
    }
    public void saveFriend(FriendsUser friend) {
    	ContactStore.getInstance().saveFriend(friend);
    }

	public void setDisabledGroups(List<String> groups) {
		ContactStore.getInstance().setGroups(groups);
	}

	public List<String> getDisabledGroups() {
		return ContactStore.getInstance().getDisabledGroups();
	}

	public void setDisabledIds(List<String> ids) {
		ContactStore.getInstance().setDisabledIds(ids);

	}

	public List<String> getDisabledIds() {
		return ContactStore.getInstance().getDisabledIds();
	}

	public Map<String, RobotUser> getRobots() {
		return ContactStore.getInstance().getRobots();
	}

	public void saveRobots(List<RobotUser> robotUsers) {
		ContactStore.getInstance().saveRobots(robotUsers);
	}
	public void saveGroupAvatars(List<getGroupAvatarByUsernameBean> groupAvatars) {
		ContactStore.getInstance().saveGroupAvatars(groupAvatars);
	}
	public void updateFriend(String userName, ContentValues cv) {
		ContactStore.getInstance().updateFriend(userName, cv);
	}
	public void deleteContact(String username) {
		ContactStore.getInstance().deleteContact(username);
	}
	public void saveGroupAvatar(getGroupAvatarByUsernameBean groupAvatar) {
		ContactStore.getInstance().saveGroupAvatar(groupAvatar);
		
	}
	public String getNick(String username) {
		return ContactStore.getInstance().getNick(username);
	}



}

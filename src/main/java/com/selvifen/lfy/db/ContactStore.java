/*
 * Keeps one app-wide SQLite database of the logged-in user's friends, robots, disabled groups and
 * ids, group avatars, and the invitation messages that InviteMessageDao exposes. Table and column
 * names come from ContactManager and InviteMessageDao. init must run first, since every method
 * except clearCache uses helper without a null check. Most methods are synchronized on the single
 * instance, so calls from different threads run one at a time. Friends and robots are read back
 * into maps keyed by username, and the prefs table holds a single row of "$"-joined lists.
 */
package com.selvifen.lfy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.selvifen.lfy.bean.getGroupAvatarByUsernameBean;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.InviteMessage;
import com.selvifen.lfy.domain.RobotUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts database of the logged-in user: friends, robots, disabled groups and ids, group avatars.
 */
public class ContactStore {
	/**
	 * Created eagerly at class load; only the helper waits for init.
	 */
	private static ContactStore instance = new ContactStore();
	private ContactsOpenHelper helper;

	private static class ContactsOpenHelper extends SQLiteOpenHelper {
		ContactsOpenHelper(Context context) {
			// Version 1 with an empty onUpgrade, so the schema is built only by onCreate, when the
			// file is first created.
			super(context, "contacts.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The column order (username, nick, avatar) is the one getFriends and getRobots read
			// by index 0, 1 and 2.
			db.execSQL("CREATE TABLE " + ContactManager.FRIENDS_TABLE + " (" + ContactManager.FRIEND_USERNAME
					+ " TEXT PRIMARY KEY, " + ContactManager.FRIEND_NICK + " TEXT, " + ContactManager.FRIEND_AVATAR + " TEXT)");
			db.execSQL("CREATE TABLE " + ContactManager.ROBOTS_TABLE + " (" + ContactManager.ROBOT_USERNAME
					+ " TEXT PRIMARY KEY, " + ContactManager.ROBOT_NICK + " TEXT, " + ContactManager.ROBOT_AVATAR + " TEXT)");
			// This table has no key: setPref keeps it at one row by updating all rows and
			// inserting only when none exist.
			db.execSQL("CREATE TABLE " + ContactManager.PREF_TABLE + " (" + ContactManager.DISABLED_GROUPS + " TEXT, "
					+ ContactManager.DISABLED_IDS + " TEXT)");
			db.execSQL("CREATE TABLE " + ContactManager.GROUP_AVATAR + " (" + ContactManager.GROUP_ID + " TEXT PRIMARY KEY, "
					+ ContactManager.GROUP_NAME + " TEXT, " + ContactManager.GROUP_IMAGE + " TEXT)");
			db.execSQL("CREATE TABLE " + InviteMessageDao.TABLE_NAME + " (" + InviteMessageDao.COLUMN_NAME_ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + InviteMessageDao.COLUMN_NAME_FROM + " TEXT, "
					+ InviteMessageDao.COLUMN_NAME_GROUP_ID + " TEXT, " + InviteMessageDao.COLUMN_NAME_GROUP_Name + " TEXT, "
					+ InviteMessageDao.COLUMN_NAME_REASON + " TEXT, " + InviteMessageDao.COLUMN_NAME_STATUS + " INTEGER, "
					+ InviteMessageDao.COLUMN_NAME_TIME + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public static ContactStore getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		// Later calls with another context are ignored; the application context keeps the helper
		// from holding on to an activity.
		if (helper == null) {
			helper = new ContactsOpenHelper(context.getApplicationContext());
		}
	}

	private ContentValues user(FriendsUser friend) {
		ContentValues values = new ContentValues();
		values.put(ContactManager.FRIEND_USERNAME, friend.getUsername());
		values.put(ContactManager.FRIEND_NICK, friend.getNick());
		values.put(ContactManager.FRIEND_AVATAR, friend.getAvatar());
		return values;
	}

	public synchronized void saveFriends(List<FriendsUser> friends) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The whole table is replaced, so friends missing from the list are dropped, and an empty
		// list leaves none.
		db.delete(ContactManager.FRIENDS_TABLE, null, null);
		for (FriendsUser friend : friends) {
			// replace overwrites any row with the same username, so for duplicates in the list the
			// last one wins.
			db.replace(ContactManager.FRIENDS_TABLE, null, user(friend));
		}
	}

	public synchronized void saveFriend(FriendsUser friend) {
		helper.getWritableDatabase().replace(ContactManager.FRIENDS_TABLE, null, user(friend));
	}

	public synchronized Map<String, FriendsUser> getFriends() {
		Map<String, FriendsUser> friends = new HashMap<String, FriendsUser>();
		Cursor cursor = helper.getReadableDatabase().query(ContactManager.FRIENDS_TABLE, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			FriendsUser friend = new FriendsUser(cursor.getString(0));
			friend.setNick(cursor.getString(1));
			friend.setAvatar(cursor.getString(2));
			friends.put(friend.getUsername(), friend);
		}
		cursor.close();
		return friends;
	}

	public synchronized void deleteFriend(String username) {
		helper.getWritableDatabase().delete(ContactManager.FRIENDS_TABLE, ContactManager.FRIEND_USERNAME + " = ?",
				new String[]{username});
	}

	/**
	 * Same as deleteFriend; the robots table is not touched.
	 */
	public void deleteContact(String username) {
		deleteFriend(username);
	}

	public synchronized void updateFriend(String username, ContentValues values) {
		helper.getWritableDatabase().update(ContactManager.FRIENDS_TABLE, values, ContactManager.FRIEND_USERNAME + " = ?",
				new String[]{username});
	}

	public synchronized String getNick(String username) {
		Cursor cursor = helper.getReadableDatabase().query(ContactManager.FRIENDS_TABLE, new String[]{ContactManager.FRIEND_NICK},
				ContactManager.FRIEND_USERNAME + " = ?", new String[]{username}, null, null, null);
		// Returns null both when the friend is unknown and when the stored nick is null.
		String nick = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return nick;
	}

	private synchronized void setPref(String column, List<String> values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues row = new ContentValues();
		// Example: ["g1", "g2"] is stored as "g1$g2"; an empty list is stored as "".
		row.put(column, TextUtils.join("$", values));
		// update returns the number of rows changed, so zero means the row does not exist yet.
		if (db.update(ContactManager.PREF_TABLE, row, null, null) == 0) {
			db.insert(ContactManager.PREF_TABLE, null, row);
		}
	}

	private synchronized List<String> getPref(String column) {
		Cursor cursor = helper.getReadableDatabase().query(ContactManager.PREF_TABLE, new String[]{column}, null, null, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		// split takes a regex, so the dollar sign is escaped; "g1$g2" gives [g1, g2]. A missing
		// row, a null value or "" all give null rather than an empty list, so callers must check
		// for null.
		return TextUtils.isEmpty(value) ? null : new ArrayList<String>(Arrays.asList(value.split("\\$")));
	}

	public void setGroups(List<String> groups) {
		setPref(ContactManager.DISABLED_GROUPS, groups);
	}

	public List<String> getDisabledGroups() {
		return getPref(ContactManager.DISABLED_GROUPS);
	}

	public void setDisabledIds(List<String> ids) {
		setPref(ContactManager.DISABLED_IDS, ids);
	}

	public List<String> getDisabledIds() {
		return getPref(ContactManager.DISABLED_IDS);
	}

	public synchronized Map<String, RobotUser> getRobots() {
		Map<String, RobotUser> robots = new HashMap<String, RobotUser>();
		Cursor cursor = helper.getReadableDatabase().query(ContactManager.ROBOTS_TABLE, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			RobotUser robot = new RobotUser(cursor.getString(0));
			robot.setNick(cursor.getString(1));
			robot.setAvatar(cursor.getString(2));
			robots.put(robot.getUsername(), robot);
		}
		cursor.close();
		// Unlike getFriends, having no robots gives null instead of an empty map.
		return robots.isEmpty() ? null : robots;
	}

	public synchronized void saveRobots(List<RobotUser> robots) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(ContactManager.ROBOTS_TABLE, null, null);
		for (RobotUser robot : robots) {
			db.replace(ContactManager.ROBOTS_TABLE, null, user(robot));
		}
	}

	public synchronized void saveGroupAvatar(getGroupAvatarByUsernameBean avatar) {
		ContentValues values = new ContentValues();
		values.put(ContactManager.GROUP_ID, avatar.getGroupid());
		values.put(ContactManager.GROUP_NAME, avatar.getGroupname());
		values.put(ContactManager.GROUP_IMAGE, avatar.getImage());
		helper.getWritableDatabase().replace(ContactManager.GROUP_AVATAR, null, values);
	}

	public synchronized void saveGroupAvatar(String groupId, ContentValues values) {
		// Works on a copy, so adding the id leaves the caller's values unchanged.
		ContentValues row = new ContentValues(values);
		row.put(ContactManager.GROUP_ID, groupId);
		// replace deletes the conflicting row first, so columns missing from values become null
		// instead of keeping their old data.
		helper.getWritableDatabase().replace(ContactManager.GROUP_AVATAR, null, row);
	}

	public synchronized void deleteGroupAvatar(String groupId) {
		helper.getWritableDatabase().delete(ContactManager.GROUP_AVATAR, ContactManager.GROUP_ID + " = ?", new String[]{groupId});
	}

	public synchronized String getGroupAvatar(String groupId) {
		Cursor cursor = helper.getReadableDatabase().query(ContactManager.GROUP_AVATAR, new String[]{ContactManager.GROUP_IMAGE},
				ContactManager.GROUP_ID + " = ?", new String[]{groupId}, null, null, null);
		String image = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return image;
	}

	/**
	 * Each avatar is saved by its own synchronized call, not in one transaction, so another thread
	 * may read between two saves.
	 */
	public void saveGroupAvatars(List<getGroupAvatarByUsernameBean> avatars) {
		for (getGroupAvatarByUsernameBean avatar : avatars) {
			saveGroupAvatar(avatar);
		}
	}

	public synchronized Integer saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(InviteMessageDao.COLUMN_NAME_FROM, message.getFrom());
		values.put(InviteMessageDao.COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(InviteMessageDao.COLUMN_NAME_GROUP_Name, message.getGroupName());
		values.put(InviteMessageDao.COLUMN_NAME_REASON, message.getReason());
		values.put(InviteMessageDao.COLUMN_NAME_TIME, message.getTime());
		// Status is stored as the enum's ordinal and read back by position in getMessagesList, so
		// reordering the enum changes what stored rows mean.
		values.put(InviteMessageDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
		// insert returns the new row id, or -1 on failure; that value is also written into the
		// message.
		int id = (int) helper.getWritableDatabase().insert(InviteMessageDao.TABLE_NAME, null, values);
		message.setId(id);
		return id;
	}

	public synchronized void updateMessage(int msgId, ContentValues values) {
		helper.getWritableDatabase().update(InviteMessageDao.TABLE_NAME, values, InviteMessageDao.COLUMN_NAME_ID + " = ?",
				new String[]{String.valueOf(msgId)});
	}

	public synchronized List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		Cursor cursor = helper.getReadableDatabase().query(InviteMessageDao.TABLE_NAME, new String[]{InviteMessageDao.COLUMN_NAME_ID,
				InviteMessageDao.COLUMN_NAME_FROM, InviteMessageDao.COLUMN_NAME_GROUP_ID, InviteMessageDao.COLUMN_NAME_GROUP_Name,
				InviteMessageDao.COLUMN_NAME_REASON, InviteMessageDao.COLUMN_NAME_TIME, InviteMessageDao.COLUMN_NAME_STATUS},
				null, null, null, null, InviteMessageDao.COLUMN_NAME_ID + " DESC");
		// Rows come newest first because they are ordered by id descending; columns are read by
		// index in the order requested above.
		while (cursor.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setId(cursor.getInt(0));
			message.setFrom(cursor.getString(1));
			message.setGroupId(cursor.getString(2));
			message.setGroupName(cursor.getString(3));
			message.setReason(cursor.getString(4));
			message.setTime(cursor.getLong(5));
			message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(6)]);
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	/**
	 * Removes every invitation from that user, whatever group it concerns.
	 */
	public synchronized void deleteMessage(String from) {
		helper.getWritableDatabase().delete(InviteMessageDao.TABLE_NAME, InviteMessageDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
	}

	/** Forgets the logged-out user's contacts. */
	public synchronized void clearCache() {
		// Does nothing if init was never called, so clearing works before the database exists.
		if (helper != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete(ContactManager.FRIENDS_TABLE, null, null);
			db.delete(ContactManager.ROBOTS_TABLE, null, null);
			db.delete(ContactManager.PREF_TABLE, null, null);
			db.delete(ContactManager.GROUP_AVATAR, null, null);
			db.delete(InviteMessageDao.TABLE_NAME, null, null);
		}
	}
}

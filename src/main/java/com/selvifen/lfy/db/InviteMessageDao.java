/*
 * Stores invitations by forwarding every call to the ContactStore singleton, whose onCreate builds
 * the invitation table from the column constants here. Creating an instance initialises the store,
 * which must happen before the other methods can be used.
 */
package com.selvifen.lfy.db;

import android.content.ContentValues;
import android.content.Context;

import com.selvifen.lfy.domain.InviteMessage;

import java.util.List;

/**
 * A thin facade over the ContactStore's invitations, as ContactManager is over its contacts.
 */
public class InviteMessageDao {
	/**
	 * ContactStore creates and queries the table under these names; the store's onUpgrade is
	 * empty, so changing one affects only newly created databases.
	 */
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";

	public InviteMessageDao(Context context) {
		ContactStore.getInstance().init(context);
	}

	/**
	 * Returns the new row id, which is also set on the message.
	 */
	public Integer saveMessage(InviteMessage message) {
		return ContactStore.getInstance().saveMessage(message);
	}

	public void updateMessage(int msgId, ContentValues values) {
		ContactStore.getInstance().updateMessage(msgId, values);
	}

	public List<InviteMessage> getMessagesList() {
		return ContactStore.getInstance().getMessagesList();
	}

	public void deleteMessage(String from) {
		ContactStore.getInstance().deleteMessage(from);
	}
}

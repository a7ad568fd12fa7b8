/*
 * Lists chat conversations and hands the drawing of each row to ConversationAdapter2, which gets
 * contacts carrying the names from nameOf. Three lists share the work: all is the full set the
 * filter searches, shown is the caller's list that backs the ArrayAdapter, and published is the
 * last filter result. notifyDataSetChanged compares shown with published and checks the filtering
 * flag. It replaces all only when the screen refilled the list, not when a filter result was
 * published.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContact;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.domain.FriendsUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: each row, as ConversationAdapter2 draws it, under the friend's nick or the
 * group's name; the filter keeps the conversations whose name starts with, or has a word starting
 * with, the text typed.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {
	/**
	 * A private copy of the conversations, and the source of every filter pass.
	 */
	private final List<EMConversation> all;
	/**
	 * The caller's own list, given to ArrayAdapter, so each filter result overwrites what the
	 * caller holds.
	 */
	private final List<EMConversation> shown;
	/**
	 * Rebuilt on every getView and read by rowAdapter as its data.
	 */
	private final List<EMContact> rows = new ArrayList<EMContact>();
	private final ConversationAdapter2 rowAdapter;

	public ConversationAdapter(Context context, int resource, List<EMConversation> conversations) {
		this(context, resource, new ArrayList<EMConversation>(conversations), conversations);
	}

	private ConversationAdapter(Context context, int resource, List<EMConversation> all, List<EMConversation> shown) {
		super(context, resource, shown);
		this.all = all;
		this.shown = shown;
		rowAdapter = new ConversationAdapter2(context, resource, rows);
	}

	/** The name a conversation shows: the group's name, the friend's nick, or the user name. */
	String nameOf(EMConversation conversation) {
		if (conversation.isGroup()) {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.getUserName());
			return group != null ? group.getGroupName() : conversation.getUserName();
		}
		java.util.Map<String, FriendsUser> contacts = ((UserManager) UserManager.getInstance()).getContactList();
		FriendsUser friend = contacts == null ? null : contacts.get(conversation.getUserName());
		return friend != null && friend.getNick() != null ? friend.getNick() : conversation.getUserName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The rows mirror the shown conversations in order, so the position passed on points at
		// the same conversation; every call rebuilds all of them.
		rows.clear();
		for (int i = 0; i < getCount(); i++) {
			EMContact row = new EMContact(getItem(i).getUserName());
			row.setNick(nameOf(getItem(i)));
			rows.add(row);
		}
		return rowAdapter.getView(position, convertView, parent);
	}

	@Override
	public void remove(EMConversation conversation) {
		all.remove(conversation);
		// Kept in step so that, after a removal, shown still equals published and
		// notifyDataSetChanged does not take it for a refill.
		published.remove(conversation);
		super.remove(conversation);
	}

	/** The screen refilled the list: the filter works on it from now on. */
	@Override
	public void notifyDataSetChanged() {
		// Example: after a filter publishes [a, b], shown equals published, so all keeps the full
		// set. If the screen then adds c to shown, the two differ and all becomes [a, b, c].
		if (!filtering && !shown.equals(published)) {
			all.clear();
			all.addAll(shown);
		}
		super.notifyDataSetChanged();
	}

	/**
	 * True only while publishResults makes its own notifyDataSetChanged call.
	 */
	private boolean filtering;
	private final List<EMConversation> published = new ArrayList<EMConversation>();

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				List<EMConversation> found = new ArrayList<EMConversation>();
				// A null constraint is filtered as empty text, and empty text matches every
				// conversation.
				String text = prefix == null ? "" : prefix.toString().toLowerCase();
				for (EMConversation conversation : all) {
					String name = nameOf(conversation).toLowerCase();
					boolean match = text.isEmpty() || name.startsWith(text);
					// Example: typing "li" matches "Anna Lin" through its second word "lin".
					// Matching ignores case because both sides are lower-cased.
					for (String word : name.split(" ")) {
						match |= word.startsWith(text);
					}
					if (match) {
						found.add(conversation);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Cleared and refilled in place because the ArrayAdapter holds this same list
				// object.
				shown.clear();
				shown.addAll((List<EMConversation>) results.values);
				published.clear();
				published.addAll(shown);
				filtering = true;
				notifyDataSetChanged();
				filtering = false;
			}
		};
	}
}

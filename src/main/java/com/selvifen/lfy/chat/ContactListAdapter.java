/*
 * Shows each found user as a row of the row_search_user layout, read from a list of maps that the
 * adapter never changes. getView fills the two text views and wires the add button to pass the
 * row's position to the listener. The caller can then reach the chosen map through getItemData or
 * getUserMap.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The users a friend search found (map keys Username, Nickname, Imagepath, Id, Telphone), each with
 * an add button.
 */
public class ContactListAdapter extends BaseAdapter {

	/** What the user does to a found user. */
	public interface ContactListItemListener {
		/**
		 * Called with the row's position when that row's add button is pressed.
		 */
		void onItemClick(int position);

		void onItemLongClick(int position);
	}

	private final Context context;
	private final ArrayList<HashMap<String, Object>> users;
	/**
	 * Null until setOnAddClickListener is called; presses before then do nothing.
	 */
	private ContactListItemListener listener;

	public ContactListAdapter(Context context, ArrayList<HashMap<String, Object>> users) {
		this.context = context;
		this.users = users;
	}

	public void setOnAddClickListener(ContactListItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the same map as getItem, typed; an out-of-range position throws
	 * IndexOutOfBoundsException from ArrayList.
	 */
	public HashMap<String, Object> getItemData(int position) {
		return users.get(position);
	}

	/**
	 * Identical to getItemData.
	 */
	public HashMap<String, Object> getUserMap(int position) {
		return users.get(position);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled below, including a new click listener, so it never keeps the
		// position it had before.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_search_user, parent, false);
		}
		HashMap<String, Object> user = users.get(position);
		// The shown name falls back to Username; if both keys are missing, String.valueOf shows
		// the text "null".
		Object nickname = user.get("Nickname");
		((TextView) convertView.findViewById(R.id.name)).setText(nickname != null ? nickname.toString() : String.valueOf(user.get("Username")));
		((TextView) convertView.findViewById(R.id.tv_username)).setText(String.valueOf(user.get("Username")));
		// The listener field is read at click time, so a listener set after the rows are drawn
		// still gets the presses.
		convertView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		return convertView;
	}
}

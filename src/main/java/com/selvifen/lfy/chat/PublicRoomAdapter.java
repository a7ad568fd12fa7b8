/*
 * Lists public chat rooms behind two fixed rows: position 0 is a search bar, position 1 an
 * add-room row, and each later position shows the room two places earlier in the underlying list.
 * getCount adds the two fixed rows, and typing in the search bar runs the ArrayAdapter filter,
 * which changes what getItem and the base count return.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMChatRoom;

import java.util.List;

public class PublicRoomAdapter extends ArrayAdapter<EMChatRoom> {

	private LayoutInflater inflater;
	private String addRoomLabel;

	public PublicRoomAdapter(Context context, int resource, List<EMChatRoom> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		addRoomLabel = context.getResources().getString(R.string.add_public_chat_room);
	}

	@Override
	public int getViewTypeCount() {
		// One view type per row kind, so the list only hands back a recycled view of the same
		// kind.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, position 5 is type 2 and shows room index 3.
		return position == 0 ? 0 : position == 1 ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			// The search bar is wired only when first inflated; a recycled search row keeps its
			// watcher and click listener, so none are added twice.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_bar_with_padding, null);

				EditText query = (EditText) convertView.findViewById(R.id.query);
				ImageButton clearSearch = (ImageButton) convertView.findViewById(R.id.search_clear);
				query.addTextChangedListener(new SearchTextWatcher(this, clearSearch));
				clearSearch.setOnClickListener(new ClearSearchClickListener(this, query));
			}
		} else if (getItemViewType(position) == 1) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_add_group, null);
			}

			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			avatar.setImageResource(R.drawable.add_public_group);

			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(addRoomLabel);
			TextView header = (TextView) convertView.findViewById(R.id.header);
			header.setVisibility(View.VISIBLE);
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_group, null);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.name);
			// Shifts past the two fixed rows into the room list, which is the filtered one after a
			// search.
			textView.setText(getItem(position - 2).getName());
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// With no rooms, or a filter matching none, the count is 2, so the search bar and add row
		// still show.
		return super.getCount() + 2;
	}

}

/*
 * Shows the caller's list of favourite maps and turns taps and long presses into listener calls
 * carrying the row's position. getView rebinds the text and all listeners each time, so recycled
 * rows stay correct. removeItem only edits the list, leaving notifyDataSetChanged to the caller.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The favourites: each row a text and its translation (map keys id, text, translation), with
 * forward, copy, full-screen and delete buttons that hand the row's position to the listener.
 */
public class CollectionAdapter extends BaseAdapter {

	/** What the user does to a row. */
	public interface ItemActionListener {
		void onItemClick(int position);

		void onItemLongClick(int position);

		void onItemSecondaryClick(int position);

		void onItemRemoved(int position);

		void onItemEdit(int position);

		void onItemFullScreen(int position);

		void onItemDeleteRequest(int position);

		void onItemCopy(int position);

		void onItemShare(int position);
	}

	private final Context context;
	/**
	 * Kept by reference, so the caller's edits and removeItem both change the same list.
	 */
	private final ArrayList<HashMap<String, Object>> items;
	private ItemActionListener listener;

	public CollectionAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public void setItemClickListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public HashMap<String, Object> getItemMap(int position) {
		return items.get(position);
	}

	public void removeItem(int position) {
		// Only removes from the list; the caller must call notifyDataSetChanged for the list to
		// redraw.
		items.remove(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void on(View view, final int position, final int action) {
		// A view missing from the layout is skipped instead of throwing.
		if (view == null) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps with no listener set do nothing.
				if (listener == null) {
					return;
				}
				// Codes: 0 forward gives onItemClick, 1 copy, 2 full screen, 3 delete request, and
				// any other code, 4 from the other button, gives onItemSecondaryClick.
				switch (action) {
					case 0:
						listener.onItemClick(position);
						break;
					case 1:
						listener.onItemCopy(position);
						break;
					case 2:
						listener.onItemFullScreen(position);
						break;
					case 3:
						listener.onItemDeleteRequest(position);
						break;
					default:
						listener.onItemSecondaryClick(position);
						break;
				}
			}
		});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_conversation_interpret_listview_item, parent, false);
		}
		HashMap<String, Object> item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_text)).setText(String.valueOf(item.get("text")));
		((TextView) convertView.findViewById(R.id.tv_translation)).setText(String.valueOf(item.get("translation")));
		ImageButton collect = (ImageButton) convertView.findViewById(R.id.ibtn_collect);
		// Every row draws the collected icon, whatever its map holds.
		collect.setImageResource(R.drawable.interpret_iscollect);
		on(convertView.findViewById(R.id.ibtn_transpond), position, 0);
		on(convertView.findViewById(R.id.ibtn_copy), position, 1);
		on(convertView.findViewById(R.id.ibtn_is_full_screen), position, 2);
		on(convertView.findViewById(R.id.ibtn_delete), position, 3);
		// The collect button sends code 3, so tapping it requests deletion, the same as the delete
		// button.
		on(collect, position, 3);
		on(convertView.findViewById(R.id.ibtn_other), position, 4);
		// A fresh long-press listener binds the current position on each redraw.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onItemLongClick(position);
				}
				// Returns true even with no listener, so the long press is consumed and no click
				// follows.
				return true;
			}
		});
		return convertView;
	}
}

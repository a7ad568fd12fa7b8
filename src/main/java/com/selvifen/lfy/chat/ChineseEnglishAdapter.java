/*
 * Shows a list of phrase maps owned by the caller and turns each button tap into a callback call
 * carrying the row's position. getView rebinds the text, the collected icon and every listener on
 * each call, so recycled rows report their current position. One row at a time can be selected,
 * which shows its extra actions. markCollected, removeItem and setSelectedPosition change state
 * only, and the caller must call notifyDataSetChanged to redraw.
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
 * Phrases (map keys text, translation, words_id, child_id, childtype_id, collected "Y"/"N",
 * collect_server_id), each with play, forward, copy, collect, delete, full-screen and share buttons
 * that hand the row's position to the callback; the selected row shows its other actions.
 */
public class ChineseEnglishAdapter extends BaseAdapter {

	/** What the user does to a phrase. */
	public interface ChineseEnglishItemCallback {
		void onForward(int position);

		void onPlayTranslation(int position, View view);

		void onItemTapped(int position);

		void onDelete(int position);

		void onCopy(int position);

		void onCollectToggle(int position);

		void onFullScreen(int position);

		default void onShare(int position) {
		}

		default void onPlayVoice(int position) {
		}
	}

	final Context context;
	/**
	 * The list is kept by reference, not copied, so changes the caller makes show up after the
	 * next redraw.
	 */
	private final ArrayList<HashMap<String, Object>> items;
	private ChineseEnglishItemCallback callback;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;

	public ChineseEnglishAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public void setItemListener(ChineseEnglishItemCallback callback) {
		this.callback = callback;
	}

	/**
	 * Both setters store the same field, so whichever was called last receives the events.
	 */
	public void setItemActionListener(ChineseEnglishItemCallback callback) {
		this.callback = callback;
	}

	public HashMap<String, Object> getItemMap(int position) {
		return items.get(position);
	}

	/** Selects a row, or unselects it when it was selected. */
	public void setSelectedPosition(int position) {
		// Toggles: with row 2 selected, passing 2 gives -1 and passing 3 gives 3.
		selectedPosition = selectedPosition == position ? -1 : position;
	}

	public void markCollected(int position) {
		// Stores the text "Y" so the next getView draws the collected icon.
		items.get(position).put("collected", "Y");
	}

	public void removeItem(int position) {
		items.remove(position);
		// Selection is cleared because rows after the removed one shift up a place, and the old
		// index would then point at another row.
		selectedPosition = -1;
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
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before a callback is set are ignored.
				if (callback == null) {
					return;
				}
				// Codes: 0 forward, 1 play translation with the tapped view, 2 play voice, 3 copy,
				// 4 collect, 5 delete, 6 full screen, 8 row tap; any other code, 7 from the other
				// button, goes to share.
				switch (action) {
					case 0:
						callback.onForward(position);
						break;
					case 1:
						callback.onPlayTranslation(position, v);
						break;
					case 2:
						callback.onPlayVoice(position);
						break;
					case 3:
						callback.onCopy(position);
						break;
					case 4:
						callback.onCollectToggle(position);
						break;
					case 5:
						callback.onDelete(position);
						break;
					case 6:
						callback.onFullScreen(position);
						break;
					case 8:
						callback.onItemTapped(position);
						break;
					default:
						callback.onShare(position);
						break;
				}
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_conversation_interpret_listview_item, parent, false);
		}
		// A missing key makes String.valueOf print "null"; only the exact text Y counts as
		// collected, so a missing or "N" value shows the plain icon.
		HashMap<String, Object> item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_text)).setText(String.valueOf(item.get("text")));
		((TextView) convertView.findViewById(R.id.tv_translation)).setText(String.valueOf(item.get("translation")));
		((ImageButton) convertView.findViewById(R.id.ibtn_collect)).setImageResource(
				"Y".equals(String.valueOf(item.get("collected"))) ? R.drawable.interpret_iscollect : R.drawable.interpret_collect);
		convertView.findViewById(R.id.rl_other).setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		// Every button id must be in the layout: on does not check for null, so a missing one
		// throws NullPointerException.
		on(convertView.findViewById(R.id.ibtn_transpond), position, 0);
		on(convertView.findViewById(R.id.ibtn_player_translation), position, 1);
		on(convertView.findViewById(R.id.ibtn_player_text), position, 2);
		on(convertView.findViewById(R.id.ibtn_copy), position, 3);
		on(convertView.findViewById(R.id.ibtn_collect), position, 4);
		on(convertView.findViewById(R.id.ibtn_delete), position, 5);
		on(convertView.findViewById(R.id.ibtn_is_full_screen), position, 6);
		on(convertView.findViewById(R.id.ibtn_other), position, 7);
		on(convertView, position, 8);
		return convertView;
	}
}

/*
 * List adapter that shows one avatar per URL string. It inflates the horizontal list item layout
 * for new rows and loads each avatar through UserUtils.setUserAvatar. A ViewHolder stored in the
 * row's tag lets recycled rows skip findViewById.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.UserUtils;

import java.util.List;

public class UserAvatarAdapter extends BaseAdapter {
	private Context context;
	List<String> avatarUrls;
	Bitmap placeholder;
	private LayoutInflater inflater;

	public UserAvatarAdapter(Context context, List<String> avatarUrls) {
		this.context = context;
		this.avatarUrls = avatarUrls;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the
		// system LayoutInflater.
		this.inflater = ((LayoutInflater)
				this.context.getSystemService("layout_inflater"));
	}

	public int getCount() {
		return this.avatarUrls.size();
	}

	public Object getItem(int position) {
		// Returns the URL string itself; a position outside the list throws
		// IndexOutOfBoundsException.
		return this.avatarUrls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = this.inflater.inflate(R.layout.horizontal_list_item, null);

			holder.avatarView = ((ImageView)convertView.findViewById(R.id.iv_avatar));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The list is read on every bind, so a change to it shows after notifyDataSetChanged.
		String avatarUrl = avatarUrls.get(position);
		UserUtils.setUserAvatar(context, avatarUrl, holder.avatarView);
		return convertView;
	}

	private static class ViewHolder {
		private ImageView avatarView;
	}
}

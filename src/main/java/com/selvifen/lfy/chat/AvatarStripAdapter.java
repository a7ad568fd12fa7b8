/*
 * List adapter that shows one avatar image per URL string. Each row is inflated from the
 * horizontal list item layout and filled through UserUtils.setUserAvatar. A ViewHolder kept in the
 * row's tag lets recycled rows skip inflation and findViewById.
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

public class AvatarStripAdapter extends BaseAdapter {
	private Context context;
	Bitmap placeholder;
	private LayoutInflater inflater;
	List<String> avatarUrls;

	public int getCount() {
		return this.avatarUrls.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the URL stored at that position.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public AvatarStripAdapter(Context context, List<String> avatarUrls) {
		this.context = context;
		this.avatarUrls = avatarUrls;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the
		// system LayoutInflater.
		this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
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
		String avatarUrls = this.avatarUrls.get(position);
		UserUtils.setUserAvatar(context, avatarUrls, holder.avatarView);
		
		return convertView;
	}

	private static class ViewHolder {
		private ImageView avatarView;
	}
}

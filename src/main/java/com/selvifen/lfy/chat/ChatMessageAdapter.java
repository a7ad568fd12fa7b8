package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The emoji grid of the chat: each item is the name of an emoji picture, shown as that picture.
 */
public class ChatMessageAdapter extends ArrayAdapter<String> {

	public ChatMessageAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view is cast back to ImageView, since this adapter makes only ImageViews.
		ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		// Each item must be the name of a drawable resource; getIdentifier returns 0 for an
		// unknown name.
		view.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName()));
		return view;
	}
}

/*
 * Adapter for a group list whose first row is a fixed "new group chat" entry and whose other rows
 * show EMGroup objects. getCount adds one row for that entry. getItemViewType keeps it apart, so a
 * recycled view is never reused across the two layouts. Group rows read getItem(position - 1) to
 * step past the extra row.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.UserUtils;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class GroupListAdapter extends ArrayAdapter<EMGroup> {

	private LayoutInflater inflater;
	private Context context;
	private String newGroupLabel;
	private String publicGroupLabel;
	
	public GroupListAdapter(Context context, int resource, List<EMGroup> objects) {
		super(context, resource, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Both labels are read from resources once here instead of on every bind.
		newGroupLabel = context.getResources().getString(R.string.The_new_group_chat);
		publicGroupLabel = context.getResources().getString(R.string.add_public_group_chat);
	}
	
    @Override
	public int getViewTypeCount() {
		// Type 0 is the fixed first row; type 1 covers every group row.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == 0){
			return 0;
		}else{
			return 1;
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == 0){
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_add_group, null);
			}
			
			((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(R.drawable.conteact_group_chat);
			((TextView) convertView.findViewById(R.id.name)).setText(newGroupLabel);
			((TextView) convertView.findViewById(R.id.header)).setVisibility(View.VISIBLE);
		}else{
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_group, null);
			}
			// 设置群组头像以及群组名称
			ImageView img = (ImageView)convertView.findViewById(R.id.avatar);
			// Row n shows group n - 1; for position 3, the group at index 2 of the backing list is
			// used.
			UserUtils.setCurrentGroupAvatar(context, img, getItem(position-1).getGroupId());
			((TextView) convertView.findViewById(R.id.name)).setText(getItem(position-1).getGroupName());
		}
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		return super.getCount() + 1;
	}
	
}

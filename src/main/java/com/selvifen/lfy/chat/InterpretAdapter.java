/*
 * Binds a list of maps, each read through its "text" and "translation" keys, to interpreter rows
 * with two speak areas and a set of action buttons. Each bind attaches fresh listener objects that
 * capture the adapter and either the row position or its map. The position-based ones forward to
 * the InterpretListener given to setListener, and the play ones drive speech through
 * playingAnimation, which the adapter shares so that starting one speak animation stops the
 * previous one. setSelectedPosition marks one row whose extra panel toggles on its next bind.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InterpretAdapter extends BaseAdapter {
	/**
	 * Holds the holder of the most recently bound row; getView reassigns it on every call.
	 */
	InterpretViewHolder holder = null;
	Context context;
	/**
	 * -1 means no row is waiting for a panel toggle.
	 */
	private int selectedPosition;
	/**
	 * Speak-icon animation last started by either play listener; the stop listeners reset
	 * whichever one is stored here when playback ends.
	 */
	AnimationDrawable playingAnimation;//正在播放的动画
	/**
	 * Null until setListener is called; every forwarding listener checks it and does nothing while
	 * it is null.
	 */
	InterpretListener listener;

	private LayoutInflater inflater;
	/**
	 * Each map must hold "text" and "translation" entries, since getView and the play listeners
	 * call toString on them.
	 */
	private ArrayList<HashMap<String, Object>> data;

	public InterpretAdapter(Context context,
			ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(this.context);
		selectedPosition = -1;
	}
	public void setListener(InterpretListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the position, not the item.
		return position;
	}

	public HashMap<String, Object> getData(int position) {
		return data.get(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new InterpretViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_conversation_interpret_listview_item, null);
			holder.tvText=(TextView)convertView.findViewById(R.id.tv_text);
			holder.tvTranslation=(TextView)convertView.findViewById(R.id.tv_translation);
			holder.linearPlayerText = (LinearLayout)convertView.findViewById(R.id.linear_player_text);
			holder.linearPlayerTranslation = (LinearLayout)convertView.findViewById(R.id.linear_player_translation);
			holder.ibtnPlayerText=(ImageButton)convertView.findViewById(R.id.ibtn_player_text);
			holder.ibtnPlayerTranslation=(ImageButton)convertView.findViewById(R.id.ibtn_player_translation);
			
			holder.ibtnCopy = (ImageButton)convertView.findViewById(R.id.ibtn_copy);
			holder.ibtnTranspond = (ImageButton)convertView.findViewById(R.id.ibtn_transpond);
			holder.ibtnCollect = (ImageButton)convertView.findViewById(R.id.ibtn_collect);
			holder.ibtnDelete = (ImageButton)convertView.findViewById(R.id.ibtn_delete);
			holder.ibtnOther = (ImageButton)convertView.findViewById(R.id.ibtn_other);
			holder.rlOther = (RelativeLayout)convertView.findViewById(R.id.rl_other);
			
			holder.ibtnIsFullScreen=(ImageButton)convertView.findViewById(R.id.ibtn_is_full_screen);
			convertView.setTag(holder);
		} else {
			holder = (InterpretViewHolder) convertView.getTag();
		}
		holder.ibtnCollect.setVisibility(View.GONE);
		// The selected row flips its extra panel, then selectedPosition goes back to -1, so each
		// setSelectedPosition call causes a single flip. Every other row hides the panel, which
		// also clears state left on a recycled view. Example: with row 2's panel hidden,
		// setSelectedPosition(2) and a rebind of row 2 show it, and the next bind of row 2 hides
		// it again.
		if (selectedPosition == position) {
			if (holder.rlOther.getVisibility() == View.GONE) {
				holder.rlOther.setVisibility(View.VISIBLE);
			} else {
				holder.rlOther.setVisibility(View.GONE);
			}
			selectedPosition = -1;
		} else {
			holder.rlOther.setVisibility(View.GONE);
		}
		final HashMap map = getData(position);
		holder.tvText.setText(map.get("text").toString());
		holder.tvTranslation.setText(map.get("translation").toString());
		holder.ibtnCollect.setVisibility(View.GONE);
		// The play listeners capture the row's map instead of its position and read the text
		// straight from it.
		holder.linearPlayerTranslation.setOnClickListener(new PlayTranslationClickListener(this, map));
		holder.linearPlayerText.setOnClickListener(new PlayTextClickListener(this, map));
		//复制按钮
		holder.ibtnCopy.setOnClickListener(new CopyClickListener2(this, position));
		//转发按钮
		holder.ibtnTranspond.setOnClickListener(new TranspondClickListener2(this, position));
		//删除按钮
		holder.ibtnDelete.setOnClickListener(new DeleteClickListener2(this, position));
		//其他按钮
		holder.ibtnOther.setOnClickListener(new OtherClickListener2(this, position));
		//全屏按钮
		holder.ibtnIsFullScreen.setOnClickListener(new FullScreenClickListener2(this, position));
		// Long presses on either speak area report the same onItemLongClick as a long press on the
		// whole row.
		holder.linearPlayerTranslation.setOnLongClickListener(new TranslationLongClickListener2(this, position));
		holder.linearPlayerText.setOnLongClickListener(new TextLongClickListener2(this, position));
		convertView.setOnLongClickListener(new ItemLongClickListener2(this, position));
		convertView.setOnClickListener(new ItemClickListener3(this, position));
		return convertView;
	}

	/**
	 * Read only in getView, so it takes effect when the caller next causes that row to rebind.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Callbacks the row listeners forward to; each one receives the position captured when its row
	 * was bound.
	 */
	public interface InterpretListener{
		public void onItemLongClick(int position);
		public void onCopy(int position);
		public void onTranspond(int position);
		public void onCollect(int position);
		public void onDelete(int position);
		public void onOther(int position);
		public void onFullScreen(int position);
		public void onItemClick(int position);
		public void onPlay(int position);
	}
	public final class InterpretViewHolder {
		TextView tvText;
		TextView tvTranslation;
		LinearLayout linearPlayerText;
		LinearLayout linearPlayerTranslation;
		ImageButton ibtnPlayerText;
		ImageButton ibtnPlayerTranslation;
		
		ImageButton ibtnCopy;
		ImageButton ibtnTranspond;
		ImageButton ibtnCollect;
		ImageButton ibtnDelete;
		ImageButton ibtnOther;
		RelativeLayout rlOther;
		//全屏
		ImageButton ibtnIsFullScreen;
	}
}

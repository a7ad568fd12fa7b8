/*
 * List adapter for a two-sided chat of editable text rows followed by one footer row. Each row's
 * map has a "from" value that picks the left or right layout, and "text" and "translation" values
 * that fill its views. The count is data size plus one, so the last position shows the footer. A
 * single selectedPosition, set from outside, decides which row shows its submit icon and takes
 * focus. Taps are reported by position to the ChatItemListener when one is set.
 */
package com.selvifen.lfy.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
public class ChatAdapter2 extends BaseAdapter{
	/**
	 * View type codes returned by getItemViewType; they must stay within 0 to
	 * getViewTypeCount()-1.
	 */
	private final int TYPE_LEFT = 0;
	private final int TYPE_RIGHT = 1;
	private final int TYPE_FOOTER = 2;
	/**
	 * Row in edit mode. The starting value -1 matches no row, so no submit icon shows until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	/**
	 * Views of one row, kept in the row view's tag so a recycled row skips findViewById.
	 */
	public class LeftViewHolder{
		EditText text;
		TextView translation;
		ImageView playIcon;
		ImageView submitIcon;
	}
	public class RightViewHolder{
		EditText text;
		TextView translation;
		ImageView playIcon;
		ImageView submitIcon;
	}
	/**
	 * Holds nothing, because the footer layout has no bound data.
	 */
	public class FooterViewHolder{
	}
	
	private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> data;
    /**
     * Receiver of row events. It may be null, so every handler checks it first; the listener
     * classes in this package read it directly.
     */
    ChatItemListener listener;

    public ChatAdapter2(Context context,
                        ArrayList<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
		inflater = LayoutInflater.from(this.context);
    }
    public void setListener(ChatItemListener listener) {
		this.listener = listener;
	}
    
	public Object getItem(int position) {
		return getItemMap(position);
	}	

	@Override
	public int getCount() {
		// One extra row for the footer. With 3 messages the count is 4 and position 3 is the
		// footer.
		return data.size()+1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads data directly, so it is valid only for positions below data.size(). getItem passes its
	 * position through unchanged.
	 */
	public HashMap<String, Object> getItemMap(int position){
		return data.get(position);
	}
	
	public int getItemViewType(int position) {
		// Positions 0 to count-2 are messages. A "from" of exactly "left" gives TYPE_LEFT and any
		// other value gives TYPE_RIGHT. The last position is the footer. Each message map must
		// hold a "from" entry, because toString is called on it.
		if(position<getCount()-1){
			if(getItemMap(position).get("from").toString().equals("left")){
				return TYPE_LEFT;
			}else{
				return TYPE_RIGHT;
			}
		}else {
			return TYPE_FOOTER;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LeftViewHolder holder1 = null;
		RightViewHolder holder2 = null;
		FooterViewHolder holder3 = null;
		final int len = getCount()-1;
		final int type = getItemViewType(position);
		
		if(position<len){
			final HashMap<String, Object> mapMsg = getItemMap(position);
			// A recycled convertView always has the same view type as this position, so the tag
			// cast matches its holder class.
			if (convertView == null) {
				switch (type) {
				case TYPE_LEFT:
					holder1 = new LeftViewHolder();
					convertView = inflater.inflate(R.layout.item_left_listitem_one_mobile_activity, null);
					holder1.text = (EditText) convertView.findViewById(R.id.tv_text);
					holder1.translation = (TextView) convertView.findViewById(R.id.tv_text_translate);
					holder1.playIcon = (ImageView) convertView.findViewById(R.id.iv_player_translation);
					holder1.submitIcon = (ImageView) convertView.findViewById(R.id.iv_submit);
					convertView.setTag(holder1);

					break;
					
				case TYPE_RIGHT:
					holder2 = new RightViewHolder();
					convertView = inflater.inflate(R.layout.item_right_listitem_one_mobile_activity, null);
					holder2.text = (EditText) convertView.findViewById(R.id.tv_text);
					holder2.translation = (TextView) convertView.findViewById(R.id.tv_text_translate);
					holder2.playIcon = (ImageView) convertView.findViewById(R.id.iv_player_translation);
					holder2.submitIcon = (ImageView) convertView.findViewById(R.id.iv_submit);
					convertView.setTag(holder2);
					break;
				}
			} else {
				switch (type) {
				case TYPE_LEFT:
					holder1 = (LeftViewHolder) convertView.getTag();
					break;
				case TYPE_RIGHT:
					holder2 = (RightViewHolder) convertView.getTag();
					break;
				}
			}

			// Binding runs on every call, fresh or recycled. This replaces the old text, selection
			// state and listeners, so no listener keeps a previous row's position.
			switch (type) {
			case TYPE_LEFT:
				// The map must hold "text" and "translation" entries, because toString is called
				// on each.
				holder1.text.setText(mapMsg.get("text").toString());
				holder1.translation.setText(mapMsg.get("translation").toString());
				// Only the selected row gets focus, with the cursor placed after its last
				// character.
				if(selectedPosition == position){
					holder1.submitIcon.setVisibility(View.VISIBLE);
					holder1.text.setFocusable(true);
					holder1.text.requestFocus();
					holder1.text.setSelection(holder1.text.getText().length());
				}else{
					holder1.submitIcon.setVisibility(View.INVISIBLE);
				}
				holder1.playIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onPlayClick(position);
						}	
					}
				});
				// Tapping the translation reports onPlayClick, the same event as the play icon.
				holder1.translation.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onPlayClick(position);
						}
					}
				});
				holder1.submitIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onSubmitClick(position);
						}	
					}
				});
				// Reports on finger lift and returns false, so the EditText still handles the
				// touch and can take focus and move its cursor.
				holder1.text.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							if(listener != null){
								listener.onTextTouched(position);
							}	
							break;
						}
						return false;
					}
				});
				break;
			case TYPE_RIGHT:
				holder2.text.setText(mapMsg.get("text").toString());
				holder2.translation.setText(mapMsg.get("translation").toString());
				if(selectedPosition == position){
					holder2.submitIcon.setVisibility(View.VISIBLE);
					holder2.text.setSelection(holder2.text.getText().length());
					holder2.text.setFocusable(true);
					holder2.text.requestFocus();
				}else{
					holder2.submitIcon.setVisibility(View.INVISIBLE);
				}
				holder2.playIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onPlayClick(position);
						}	
					}
				});
				holder2.translation.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onPlayClick(position);
						}
					}
				});
				holder2.submitIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onSubmitClick(position);
						}	
					}
				});
				holder2.text.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							if(listener != null){
								listener.onTextTouched(position);
							}	
							break;
						}
						return false;
					}
				});
				break;
			}
			
			// A tap anywhere on the row reports the same onTextTouched event as touching the text.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onTextTouched(position);
					}
				}
			});
			
		}else{//footer
			Log.i("OneMobile","holder3");
			if(convertView == null){
				switch (type) {
				case TYPE_FOOTER:
					Log.i("OneMobile","TYPE_3");
					holder3 = new FooterViewHolder();
					convertView = inflater.inflate(R.layout.item_last_listitem_one_mobile_activity, null);
					convertView.setTag(holder3);
					break;
				}
			}else{
				switch (type) {
				case TYPE_FOOTER:
					holder3 = (FooterViewHolder) convertView.getTag();
					break;					
				}
			}
		}
		
		return convertView;
	}
	
	public interface ChatItemListener{
		public void onPlayClick(int position);
		public void onTranslateClick(int position);
		public void onSubmitClick(int position);
		public void onDeleteClick(int position);
		public void onTextTouched(int position);
	}
	/**
	 * Only stores the index. Rows redraw with the new submit icon and focus only after the caller
	 * triggers a refresh such as notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}

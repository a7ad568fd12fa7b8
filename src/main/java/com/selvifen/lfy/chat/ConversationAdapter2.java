package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.SmileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContact;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * One row per contact, showing that contact's conversation summary.
 */
public class ConversationAdapter2 extends ArrayAdapter<EMContact> {

	private LayoutInflater inflater;

	public ConversationAdapter2(Context context, int resource, List<EMContact> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
	
		// The holder is read from the tag, so any convertView lacking one gets a new holder built.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.layoutView = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}
		// Background alternates by parity: even positions use mm_listitem, odd ones
		// mm_listitem_grey.
		if (position % 2 == 0) {
			holder.layoutView.setBackgroundResource(R.drawable.mm_listitem);
		} else {
			holder.layoutView.setBackgroundResource(R.drawable.mm_listitem_grey);
		}

		EMContact contact = getItem(position);
		
		holder.avatarView.setImageResource(R.drawable.contact_new_friends);
		String username = contact.getUsername();

		// Assumes every contact has a conversation; a null one would throw below.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
		// Falls back to the username when the contact has no nick.
		holder.nameView.setText(contact.getNick() != null ? contact.getNick() : username);

		if (conversation.getUnreadMsgCount() > 0) {
			holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount() ));
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space so the row layout does not shift.
			holder.unreadView.setVisibility(View.INVISIBLE);
		}

		// Message, time and state are set only when the conversation has at least one message.
		if (conversation.getAllMessages().size() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			// BufferType.SPANNABLE keeps the spans SmileUtils adds to the digest.
			holder.messageView.setText(SmileUtils.getSmiledText(getContext(), CommonUtils.getMessageDigest(lastMessage, (this.getContext()))),
					TextView.BufferType.SPANNABLE);

			holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The failure marker shows only for sent messages whose status is FAIL.
			if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		/** 和谁的聊天记录 */
		TextView nameView;
		/** 消息未读数 */
		TextView unreadView;
		/** 最后一条消息的内容 */
		TextView messageView;
		/** 最后一条消息的时间 */
		TextView timeView;
		/** 用户头像 */
		ImageView avatarView;
		/** 最后一条消息的发送状态 */
		View stateView;
		/** 整个list中每一行总布局 */
		RelativeLayout layoutView;
	}

}

/*
 * List adapter for friend and group invitation messages. getView fills a row from one
 * InviteMessage, picking the text, visibility and enablement of the accept layout by status, and
 * attaches an AcceptClickListener to pending requests. That listener calls acceptInviteAsync,
 * which shows a progress dialog and starts an AcceptInviteTask on a new thread. The task's
 * UI-thread updaters then dismiss the dialog, update the row and, on success, save the new status
 * through the shared dao.
 */
package com.selvifen.lfy.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.db.InviteMessageDao;
import com.selvifen.lfy.domain.InviteMessage;
import com.selvifen.lfy.domain.InviteMessage.InviteMesageStatus;
import com.selvifen.lfy.utils.UserUtils;

import java.util.List;

/**
 * 申请与通知
 */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {


	/**
	 * Also read by AcceptInviteTask and its updaters, which cast it to Activity, so it must be an
	 * Activity.
	 */
	Context context;
	/**
	 * Store that AcceptSuccessUpdater uses to save a status change.
	 */
	InviteMessageDao dao;

	public InviteMessageAdapter(Context context, int textViewResourceId,
			List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		dao = new InviteMessageDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InviteMessage msg = getItem(position);
		InviteViewHolder viewHolder;
		// The holder is kept in the row's tag so a reused row skips the lookups. There is one view
		// type, so any recycled row fits.
		if (convertView == null) {
			viewHolder = new InviteViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.messageView = (TextView) convertView.findViewById(R.id.message);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.addFriendsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_add_friends);
			viewHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
			viewHolder.groupNameView = (TextView) convertView.findViewById(R.id.tv_groupName);
			viewHolder.addFriendsText = (TextView) convertView.findViewById(R.id.tv_add_friends);
			viewHolder.addFriendsIcon = (ImageView) convertView.findViewById(R.id.iv_add_friends);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InviteViewHolder) convertView.getTag();
		}

		String Has_agreed_to_your_friend_request = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
		String Add_friend = context.getResources().getString(R.string.agree);
		String Request_to_add_you_as_a_friend = context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
		String Apply_to_the_group_of = context.getResources().getString(R.string.Apply_to_the_group_of);
		String Has_agreed_to = context.getResources().getString(R.string.Has_agreed_to);
		String Has_refused_to = context.getResources().getString(R.string.Has_refused_to);

		//设置邀请信息
		if(msg != null){
			// The group block is shown only when the message has a group id and is hidden
			// otherwise, so a recycled row never keeps another message's group name.
			if(msg.getGroupId() != null){
				viewHolder.groupLayout.setVisibility(View.VISIBLE);
				viewHolder.groupNameView.setText(msg.getGroupName());
			}else{
				viewHolder.groupLayout.setVisibility(View.GONE);
			}
			
			//设置用户头像
			viewHolder.avatar.setTag(msg.getFrom());
			// The tag was set to the sender just before this check, so it passes whenever the
			// sender is not null, and the avatar is requested for that sender.
			if (viewHolder.avatar.getTag() != null && viewHolder.avatar.getTag().equals(msg.getFrom())) {
				UserUtils.getUserByUsernameRequest(context, msg.getFrom(), viewHolder.avatar);
			}
			viewHolder.nameView.setText(msg.getFrom());
			// BEAGREED means the other side accepted, so the accept layout is hidden and only the
			// agreed text shows.
			if(msg.getStatus() == InviteMesageStatus.BEAGREED){
				viewHolder.addFriendsLayout.setVisibility(View.INVISIBLE);
				viewHolder.messageView.setText(Has_agreed_to_your_friend_request);
				
			} else if (msg.getStatus() == InviteMesageStatus.BEINVITEED
					|| msg.getStatus() == InviteMesageStatus.BEAPPLYED) { // 如果是别人请求你为好友
				// Pending requests re-enable the layout, because a recycled row may have been
				// disabled by an AGREED or REFUSED message.
				viewHolder.addFriendsLayout.setVisibility(View.VISIBLE);
				viewHolder.addFriendsLayout.setEnabled(true);
				// The message text is set in steps. It starts as the reason. A friend invitation
				// then switches to the fixed request text, and a group application with an empty
				// reason shows the group prefix plus the group name.
				viewHolder.messageView.setText(msg.getReason());
				viewHolder.addFriendsText.setText(Add_friend);
				if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
					viewHolder.messageView.setText(Request_to_add_you_as_a_friend);
				} else if (TextUtils.isEmpty(msg.getReason())) {
					viewHolder.messageView.setText(Apply_to_the_group_of + msg.getGroupName());
				}
				// 设置监听
				viewHolder.addFriendsLayout
						.setOnClickListener(new AcceptClickListener(this, viewHolder, msg));
			} else {
				// 同意或者拒绝朋友/群申请
				if (msg.getStatus() == InviteMesageStatus.AGREED) {
					// A handled request hides the icon and disables the layout so it cannot be
					// accepted again. Statuses other than the ones checked here leave the row's
					// views as the previous binding set them.
					viewHolder.addFriendsText.setText(Has_agreed_to);
					viewHolder.addFriendsIcon.setVisibility(View.GONE);
					viewHolder.addFriendsLayout.setEnabled(false);
					viewHolder.messageView.setText(context.getString(R.string.request_agreed));
				} else if (msg.getStatus() == InviteMesageStatus.REFUSED) {
					viewHolder.addFriendsText.setText(Has_refused_to);
					viewHolder.addFriendsIcon.setVisibility(View.GONE);
					viewHolder.addFriendsLayout.setEnabled(false);
					viewHolder.messageView.setText(context.getString(R.string.request_refuse));
				}

			}

		}
		
		return convertView;
	}

	/**
	 * 同意好友请求或者群申请
	 */
	final void acceptInviteAsync(ImageView addFriendsIcon, RelativeLayout addFriendsLayout,
			TextView addFriendsView, InviteMessage msg) {
		// Runs on the UI thread. The dialog is shown before the thread starts, and the task's
		// updaters dismiss it on either outcome. Touching outside it does not close it.
		final ProgressDialog pd = new ProgressDialog(context);
		String Are_agree_with = context.getResources().getString(R.string.Are_agree_with);
		String Has_agreed_to = context.getResources().getString(R.string.Has_agreed_to);
		String Agree_with_failure = context.getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(Are_agree_with);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// The SDK call runs off the UI thread. The task carries the views and texts it needs to
		// report the result.
		new Thread(new AcceptInviteTask(this, msg, pd, addFriendsView, Has_agreed_to, addFriendsIcon,
				addFriendsLayout, Agree_with_failure)).start();

	}

	/**
	 * Cached row views. The constructor is private, so only the enclosing adapter creates holders.
	 */
	static class InviteViewHolder {
		ImageView avatar;
		TextView nameView;
		TextView messageView;
		RelativeLayout addFriendsLayout;
		LinearLayout groupLayout;
		TextView groupNameView;
		TextView addFriendsText;
		ImageView addFriendsIcon;

		private InviteViewHolder() {
		}
	}
}

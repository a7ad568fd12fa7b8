/*
 * Routes a tap on a contact row by its username. The reserved key item_new_friends opens the new
 * friends notices and item_groups opens the group list. item_chatroom does nothing, and any other
 * name opens that user's detail page.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.domain.FriendsUser;

class ContactlistItemClickListener implements AdapterView.OnItemClickListener {
    final ContactlistActivity contactlistActivity;

    ContactlistItemClickListener(ContactlistActivity activity) {
        this.contactlistActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        String username = contactlistActivity.adapter.getItem(position).getUsername();
        if ("item_new_friends".equals(username)) {
            // 进入申请与通知页面
            FriendsUser user = ((UserManager) com.easemob.applib.a.a.o()).getContactList().get("item_new_friends");
            // The unread count is zeroed on the entry stored in the contact map under the same
            // reserved key before the notices screen opens.
            user.setUnreadMsgCount(0);
            Intent intent = new Intent(contactlistActivity.context, NewFriendsMsgActivity.class);
            contactlistActivity.startActivity(intent);
        } else if ("item_groups".equals(username)) {
            // 进入群聊列表页面
            contactlistActivity.startActivity(new Intent(contactlistActivity.context, GroupsActivity.class));
        } else if ("item_chatroom".equals(username)) {
            // 聊天室条目点击时不做处理
        } else {
            // 进入用户详情页
            Intent intent = new Intent();
            intent.setClass(contactlistActivity.context, PersonalDetailsActivity.class);
            // The detail page receives two extras: the username, read again from the adapter at
            // the same position, and the fixed type "send".
            intent.putExtra("username", contactlistActivity.adapter.getItem(position).getUsername());
            intent.putExtra("type", "send");
            contactlistActivity.context.startActivity(intent);
        }
    }
}

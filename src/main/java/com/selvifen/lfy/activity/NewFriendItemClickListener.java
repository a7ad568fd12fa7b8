/*
 * Opens PersonalDetailsActivity for the sender of a tapped new-friend message, passing that
 * sender's username and a "type" extra.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvifen.lfy.UserManager;

class NewFriendItemClickListener implements AdapterView.OnItemClickListener{

    final NewFriendsMsgActivity activity;

    NewFriendItemClickListener(NewFriendsMsgActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Existing contacts open the details page as "send", others as "add"
        UserManager userManager = (UserManager) com.easemob.applib.a.a.o();
        // The sender is looked up among the keys of the contact-list map, so only an exact
        // username match counts as an existing contact.
        if (userManager.getContactList().containsKey(activity.adapter.getItem(position).getFrom())) {
            Intent intent = new Intent();
            intent.setClass(activity.context, PersonalDetailsActivity.class);
            intent.putExtra("username", activity.adapter.getItem(position).getFrom());
            intent.putExtra("type", "send");
            activity.context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity.context, PersonalDetailsActivity.class);
            intent.putExtra("username", activity.adapter.getItem(position).getFrom());
            intent.putExtra("type", "add");
            activity.context.startActivity(intent);
        }
    }
}

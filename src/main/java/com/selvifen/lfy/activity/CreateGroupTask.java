/*
 * Creates a chat group from the picker's selected users. It builds the group's name from the
 * member names and calls the Hyphenate group manager with a 200-member cap and a private,
 * member-can-invite style. It stores the new group on the activity and requests a group avatar for
 * its id. It then posts CreateGroupSuccessTask to the UI thread, or CreateGroupErrorTask if a
 * HyphenateException is thrown.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.R;
import com.selvifen.lfy.request.GroupIdJson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

class CreateGroupTask implements Runnable {
    final GroupPickContactsActivity activity;
    final String groupName;

    CreateGroupTask(GroupPickContactsActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        String[] members = activity.getSelectedUsernames().toArray(new String[0]);
        // 群名由最多前四个成员名拼接而成
        String st8 = "";
        // Example: members a, b, c, d, e give the name a、b、c、d. Three members a, b, c give a、b、c.
        // No members give an empty name.
        if (members.length > 4) {
            for (int i = 0; i < 4; i++) {
                if (i > 0) st8 += "、";
                st8 += members[i];
            }

        } else {
            for (int i = 0; i < members.length; i++) {
                if (i > 0) st8 += "、";
                st8 += members[i];
            }
        }
        try {
            EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
            option.maxUsers = 200;
            option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
            // This blocking call must return before the avatar request, which reads the new
            // group's id from createdGroup. A failure here skips both the avatar request and the
            // success task.
            activity.createdGroup = EMClient.getInstance().groupManager().createGroup(st8, activity.getString(R.string.Introduction), members, "", option);

            GroupIdJson groupIdJson = new GroupIdJson(activity.createdGroup.getGroupId());
            String mRequestAppGroupIdURL = "http://web1.example/lfy-g20/AddChatCroupsImg/";
            activity.requestGroupAvatar(mRequestAppGroupIdURL, groupIdJson);
            activity.runOnUiThread(new CreateGroupSuccessTask(this));
        } catch (HyphenateException e) {
            activity.runOnUiThread(new CreateGroupErrorTask(this, e));
        }
    }
}

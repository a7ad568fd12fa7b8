/*
 * Redraws the group details screen from the activity's group object. Because it changes views, it
 * must run on the UI thread. It sets the title with the affiliation count, hides the loading view
 * and refreshes the member grid. It then chooses between the leave and dissolve controls and
 * between the blocked and unblocked icons.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

class GroupDetailsRefresher implements Runnable {
    final GroupDetailsWrapper holder;

    GroupDetailsRefresher(GroupDetailsWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((TextView) holder.activity.findViewById(R.id.group_name)).setText(holder.activity.group.getGroupName() + "(" + holder.activity.group.getAffiliationsCount() + ")");
        holder.activity.loadingView.setVisibility(View.INVISIBLE);
        // 刷新ui
        holder.activity.refreshMembers();
        // Only the group owner sees the dissolve control, and every other member sees the leave
        // control instead.
        if (EMClient.getInstance().getCurrentUser().equals(holder.activity.group.getOwner())) {
            // 显示解散按钮
            holder.activity.leaveGroupView.setVisibility(View.GONE);
            holder.activity.dissolveGroupView.setVisibility(View.VISIBLE);
        } else {
            // 显示退出按钮
            holder.activity.leaveGroupView.setVisibility(View.VISIBLE);
            holder.activity.dissolveGroupView.setVisibility(View.GONE);
        }
        EMLog.d("GroupDetailsActivity",
                "group msg is blocked:" + holder.activity.group.isMsgBlocked());
        // Exactly one of the two icons is left visible, matching the group's isMsgBlocked flag.
        if (holder.activity.group.isMsgBlocked()) {
            holder.activity.blockedIcon.setVisibility(View.VISIBLE);
            holder.activity.unblockedIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.activity.blockedIcon.setVisibility(View.INVISIBLE);
            holder.activity.unblockedIcon.setVisibility(View.VISIBLE);
        }
    }
}

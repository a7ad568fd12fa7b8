/*
 * Reacts to row actions in CollectionActivity's list by reading each row's map from the adapter
 * via getItemMap, using the id, text and translation keys filled by CollectResponseListener.
 * Tapping a row forwards its text and translation when UserManager.o().t() returns true, and
 * otherwise sends the user to the login screen. Full-screen, copy and delete each start another
 * screen or a request. Long-click, secondary click, edit and share do nothing.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.CollectionAdapter;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.request.CollectJson;

class CollectionItemClickListener implements CollectionAdapter.ItemActionListener {
    final CollectionActivity activity;

    CollectionItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Both reads call toString on the map value, so a row missing its text or translation key
        // throws NullPointerException.
        if (UserManager.o().t()) {
            Intent intent = new Intent(activity.context, ForwardMessageActivity.class);
            intent.putExtra("forward_msg_content", activity.adapter.getItemMap(position).get("text").toString());
            intent.putExtra("translate", activity.adapter.getItemMap(position).get("translation").toString());
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.not_login_title),
                    Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity.context, LfyLoginActivity.class)
                    .putExtra("from", "collection"));
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemSecondaryClick(int position) {

    }

    @Override
    public void onItemRemoved(int position) {
        // Removes the row from the adapter only, with no server call; network deletion goes
        // through onItemDeleteRequest.
        activity.adapter.removeItem(position);
        activity.adapter.notifyDataSetChanged();
        // getCount is read after removal, so this holds when the removed row was second to last.
        // For example, with 5 rows, removing position 3 leaves a count of 4 and 3 == 3, so the
        // list is repositioned; removing position 4 does not.
        if (position == activity.adapter.getCount() - 1) {
            activity.listView.setSelection(130);
        }
    }

    @Override
    public void onItemEdit(int position) {

    }

    @Override
    public void onItemFullScreen(int position) {
        // Only the translation is passed to the full-screen view.
        activity.startActivity(new Intent(activity.context, FullScrenActivity.class)
                .putExtra("translate", activity.adapter.getItemMap(position).get("translation").toString()));
    }

    @Override
    public void onItemDeleteRequest(int position) {
        // 从网络端删除数据
        activity.progressDialog.setMessage(activity.getString(R.string.deleting));
        activity.progressDialog.show();
        // The row's id is sent twice: as a string inside CollectJson with the token, and cast to
        // Integer as the last argument below, so the map must hold it as an Integer or the cast
        // throws ClassCastException.
        CollectJson collectJson = new CollectJson(LfyApplication.getInstance().getToken(), activity.adapter.getItemMap(position).get("id").toString());
        activity.uploadInterpret("http://api.example/app/DeleteCollect/", collectJson, position, activity.adapter.getItemMap(position).get("text").toString(), LfyApplication.getInstance().getUserName(), (Integer) activity.adapter.getItemMap(position).get("id"));
    }

    @Override
    public void onItemCopy(int position) {
        // Copy opens the AlertDialog activity with isCopy set and the text and translation joined
        // by a newline as its message.
        Intent intent = new Intent(activity, AlertDialog.class);
        intent.putExtra("title", activity.getString(R.string.copy_data));
        intent.putExtra("showTitle", activity.getString(R.string.copy_showtitle));
        intent.putExtra("isCopy", true);
        intent.putExtra("msg", activity.adapter.getItemMap(position).get("text").toString() + "\n" + activity.adapter.getItemMap(position).get("translation").toString());
        activity.startActivity(intent);
    }

    @Override
    public void onItemShare(int position) {

    }
}

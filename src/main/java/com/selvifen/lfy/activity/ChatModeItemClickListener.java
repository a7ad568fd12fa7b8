/*
 * Picks the chat translation direction from the popup list: position 0 sets "chen", position 1
 * sets "ench", and any other position keeps the previous language. It then marks only the clicked
 * item as selected in the popup adapter's items and closes the popup.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

class ChatModeItemClickListener implements AdapterView.OnItemClickListener {
    final OneMobileActivity activity;

    ChatModeItemClickListener(OneMobileActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.selectedIndex = position;
        if (position == 0) {
            activity.language = "chen";
        } else if(position == 1) {
            activity.language = "ench";
        }
        //保存选中后的状态
        ArrayList<HashMap<String, Object>> list = activity.popupAdapter.getItems();
        // Clearing every flag first leaves exactly one item selected.
        for(int i=0;i<list.size();i++) {
            list.get(i).put("isSelect", false);
        }
        list.get(position).put("isSelect", true);
        if(activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}

/*
 * Item click handler for the language drop-down. It stores the chosen position and maps position 0
 * to chen and 1 to ench; other positions leave language unchanged. It then marks only the clicked
 * entry with isSelect and closes the popup if one exists.
 */
package com.selvifen.lfy.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

class OneMobileLanguageListener implements AdapterView.OnItemClickListener {
    final OneMobileFragment fragment;

    OneMobileLanguageListener(OneMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedLanguage = position;

        // 根据选择的下拉项确定翻译方向
        if (position == 0) {
            fragment.language = "chen";
        } else if (position == 1) {
            fragment.language = "ench";
        }

        ArrayList<HashMap<String, Object>> list = fragment.languageAdapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("isSelect", false);
        }
        list.get(position).put("isSelect", true);

        // 关闭下拉窗口
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
    }
}

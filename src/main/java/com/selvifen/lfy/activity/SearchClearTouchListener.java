/*
 * Touch listener for the search EditText that uses its paddings to decide whether a touch hits the
 * right compound drawable.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchClearTouchListener implements View.OnTouchListener {
    final SceneSearchActivity activity;

    SearchClearTouchListener(SceneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 触摸落在右侧清除图标区域时清空输入框
        boolean rightClicked = (event.getX() > (this.activity.searchEdit.getWidth() - this.activity.searchEdit.getTotalPaddingRight())) && (event.getX() < (this.activity.searchEdit.getWidth() - this.activity.searchEdit.getPaddingRight()));
        // The hit zone lies between the end of the text area and the right padding. For example,
        // width 400, total right padding 60 and padding 10 give 340 < x < 390. Returning false
        // lets the EditText still handle the touch.
        if (rightClicked) {
            this.activity.searchEdit.setText("");
        }
        return false;
    }
}

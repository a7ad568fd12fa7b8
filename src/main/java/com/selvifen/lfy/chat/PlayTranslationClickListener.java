/*
 * Speaks a row's translation when its translation area is clicked, following the same steps as the
 * text player but using the "translation" entry and a TranslationStopListener. Without a network
 * connection it only shows a network error toast, and an empty translation does nothing. Any
 * animation the adapter has stored is stopped and reset to frame 0 before the new one is stored,
 * started and followed by the speech request.
 */
package com.selvifen.lfy.chat;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

import java.util.HashMap;

class PlayTranslationClickListener implements
		View.OnClickListener {
	final InterpretAdapter adapter;
	final HashMap data;

	PlayTranslationClickListener(InterpretAdapter adapter, HashMap data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetWorkConnected(adapter.context)) {
			String translation = data.get("translation").toString();
			if (translation.length() > 0) {
				if (adapter.playingAnimation != null) {
					adapter.playingAnimation.stop();
					adapter.playingAnimation.selectDrawable(0);
				}
				ImageView iv = null;
				if (v.findViewById(R.id.ibtn_player_translation) != null) {
					iv = (ImageView) v.findViewById(R.id.ibtn_player_translation);
				}
				if (iv != null) {
					// The icon's background must be an AnimationDrawable, or this cast throws.
					adapter.playingAnimation = (AnimationDrawable) iv.getBackground();
					// 添加播放结束事件
					Kdxf_TTSPlayer.getInstense().setStopListener(
							new TranslationStopListener(this));
					adapter.playingAnimation.start();
					Kdxf_TTSPlayer.getInstense().TTSPlay(translation, "", "");
				}
			}
		} else {
			Toast.makeText(adapter.context,
					adapter.context.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
		}
	}
}

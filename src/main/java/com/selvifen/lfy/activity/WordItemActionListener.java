/*
 * Handles the per-row actions of the search results adapter in SceneSearchActivity: forward,
 * speak, delete, share, copy, collect toggle and full-screen view. Each action reads the row's map
 * from searchAdapter by position, using the keys that WordsResponseListener fills (text,
 * translation, words_id, collected, collect_server_id). Forwarding and collecting need a logged-in
 * user; otherwise the user is sent to the login screen with from=collection. Speaking shares the
 * activity's loadingAnimation with StopListenerAdapter, which stops it when playback ends.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.ChineseEnglishAdapter;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.ContentEditJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class WordItemActionListener implements ChineseEnglishAdapter.ChineseEnglishItemCallback {
		final SceneSearchActivity activity;
		WordItemActionListener(SceneSearchActivity activity){
			this.activity=activity;
		}

		@Override
		public void onForward(int position) {
			// 转发消息
			// 在此处检查是否已经登录，如果没有登录，跳转到登录界面，如果已经登录，跳转转发界面
			if(UserManager.getInstance().isLoggedIn()){
			Intent  intent=new Intent(activity,
					ForwardMessageActivity.class);
			intent.putExtra("forward_msg_content", activity.searchAdapter.getItemMap(position).get("text").toString());
			intent.putExtra("translate", activity.searchAdapter.getItemMap(position).get("translation").toString());
			activity.startActivity(intent);
			}else{ //账号未登录
		        Toast.makeText(activity, activity.getString(R.string.not_login_title), Toast.LENGTH_SHORT).show();
				activity.startActivity(new Intent(activity, LfyLoginActivity.class).putExtra("from", "collection"));
			}
		}

		@Override
		public void onPlayTranslation(int position,View view) {   //播放朗读译文
			// Only one row animates at a time: the previous row's animation is stopped and reset
			// before this row's is taken.
			if(activity.loadingAnimation!=null){   //当正在朗读其他文本时，停止朗读
				activity.loadingAnimation.stop();
				activity.loadingAnimation.selectDrawable(0);
			}
			 ImageView image_player=null;
             if(view.findViewById(R.id.ibtn_player_translation)!=null){
            	 image_player=(ImageView) view.findViewById(R.id.ibtn_player_translation);
             }
            // 获取到AnimationDrawable
			activity.loadingAnimation = (AnimationDrawable) image_player
					.getBackground();
			 // Registered before playback starts, so the stop callback resets this row's
			 // animation.
			 Kdxf_TTSPlayer.getInstense().setStopListener(new StopListenerAdapter(this));
			activity.loadingAnimation.start();
			String title=activity.searchAdapter.getItemMap(position).get("translation").toString();
			// Playback needs a network connection and a non-empty translation; otherwise no TTS
			// call is made.
			if(CommonUtils.isNetWorkConnected(activity)){
			if(title.length()>0){
				Kdxf_TTSPlayer.getInstense().TTSPlay(title, "", "");
			}
			}else{	
				Toast.makeText(activity, activity.getString(R.string.check_network_no_cache), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onItemTapped(int position) {

		}

		@Override
		public void onDelete(int position) {
			activity.searchAdapter.removeItem(position);
			activity.searchAdapter.notifyDataSetChanged();
			// getCount is read after the removal. With 5 rows, deleting index 3 leaves 4, and 3
			// equals 4-1, so the list moves via setSelection.
			if(position==activity.searchAdapter.getCount()-1){ 
			activity.listView.setSelection(130);  //删除最后一个item时，滚动条滑动到下面
			}
		}

		@Override
		public void onShare(int position) {
			// The shared text is the source and its translation separated by a newline.
			activity.showShareBoard(activity.searchAdapter.getItemMap(position).get("text").toString()+"\n"+activity.searchAdapter.getItemMap(position).get("translation").toString());
		}

		/**
		 * 复制
		 */
		@Override
		public void onCopy(int position) {
			Intent  intent=new Intent(activity,
					AlertDialog.class);
			// The dialog gets both a title and a showTitle string, plus the same
			// text-and-translation pair that sharing uses.
			intent.putExtra("title", activity.getString(R.string.copy_data));
			intent.putExtra("showTitle", activity.getString(R.string.copy_showtitle));
			intent.putExtra("isCopy", true);
			intent.putExtra("msg", activity.searchAdapter.getItemMap(position).get("text").toString()+"\n"+activity.searchAdapter.getItemMap(position).get("translation").toString());
			activity.startActivity(intent);
		}

		/**
		 * 收藏或删除 
		 */
		@Override
		public void onCollectToggle(int position) {
			if(UserManager.getInstance().isLoggedIn()){
				//即将收藏
				if (activity.searchAdapter.getItemMap(position).get("collected").toString()
						.equals("N")) {
					ContentEditJson	contentEditJson = new ContentEditJson(LfyApplication.getInstance().getToken(),
							activity.searchAdapter.getItemMap(position).get("text").toString(), activity.searchAdapter.getItemMap(position).get("translation").toString(),LfyApplication.getInstance().getLanguage());
					// requestLogin gets position before words_id; the add request carries the
					// token, text, translation and current language.
					activity.requestLogin("http://web1.translate-service.example/lfy-g20/AddCollect/",
						contentEditJson,position, (Integer)activity.searchAdapter.getItemMap(position).get("words_id"));
				}else{
					CollectJson collectJson=new CollectJson(LfyApplication.getInstance().getToken(), activity.searchAdapter.getItemMap(position).get("collect_server_id").toString());
					Log.i(activity.logTag, ""+activity.searchAdapter.getItemMap(position).get("collect_server_id"));
					// requestToken takes words_id before position, the opposite order to
					// requestLogin above. The id from collect_server_id names the collection entry
					// to remove.
					activity.requestToken("http://web1.translate-service.example/lfy-g20/DeleteCollect/",
							collectJson, (Integer)activity.searchAdapter.getItemMap(position).get("words_id"),position);
					Log.i(activity.logTag, "删除"+activity.searchAdapter.getItemMap(position).get("collect_server_id").toString());
				}
			}else{ //账号未登录
				Intent loginInent=new Intent(activity,LfyLoginActivity.class).putExtra("from", "collection");
				activity.startActivity(loginInent);
		        Toast.makeText(activity, activity.getString(R.string.not_login_title), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFullScreen(int position) {
			// Only the translation is passed to the full-screen view.
			activity.startActivity(new Intent(activity,
					FullScrenActivity.class)
			.putExtra("translate", activity.searchAdapter.getItemMap(position).get("translation").toString()));
		}
		
	}

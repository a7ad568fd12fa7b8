/*
 * A two-way voice translation screen for one device. Each speak button fixes a language code and a
 * side ("left" or "right"), then opens a voice-recognition activity. The recognized text comes
 * back through onActivityResult and is handed to TranslateTask, which calls the translation
 * service off the UI thread and retries once on failure. On the UI thread it then either adds a
 * new OneMobileDB row or rewrites an existing one through the OrmLite DAO, and mirrors the change
 * into the items list behind ChatAdapter2. The fields language, direction, sourceText, isEditMode
 * and recordId are shared between the click handlers and the task, so they must be set before a
 * task is started.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.ChatAdapter2;
import com.selvifen.lfy.chat.SelectPopupAdapter;
import com.selvifen.lfy.db.bean.OneMobileDB;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.GuideViewUtil;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;
import com.selvifen.lfy.view.ChatPopupWindow;
import com.selvifen.lfy.widget.dialog.ChoiceDialog;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dralero.asrcloud.DKTranslate;

/**
 * Description : 一机通聊Activity<br>
 */
public class OneMobileActivity extends BaseActivity implements View.OnClickListener {

	private static final String logTag = "OneMobileActivity";
	private InputMethodManager inputMethodManager;

	private ImageView backView;
	private ImageView deleteView;
	private ImageView firstSoundView;
	private ImageView speakOneView;
	private ImageView speakTwoView;
	ListView messageList;
	ChatAdapter2 adapter;
	ProgressDialog progressDialog;
	/**
	 * Request code for the recognizer activities; onActivityResult ignores any other code.
	 */
	private static final int VOICE_REQUEST_CODE = 1111;

	// 三角弹出框及其语言列表
	ChatPopupWindow popupWindow;
	private View popupView;
	private ListView popupList;
	SelectPopupAdapter popupAdapter;

	/**
	 * Language code sent both to the translator and to the TTS player; it is set to "chen" or
	 * "ench" before each translation.
	 */
	String language;
	private String sourceText;
	/**
	 * Stored with each new record and read back as the "from" value of its row map.
	 */
	private String direction;// 来源
	Context context;

	/**
	 * Rows backing ChatAdapter2; each map carries "text", "translation", "from" and "id", copied
	 * from a OneMobileDB row.
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	int selectedIndex = 0;
	/**
	 * Reassigned from the DB helper by loadHistory, updateRecord and saveRecord; clearHistory uses
	 * whatever instance was assigned last.
	 */
	private RuntimeExceptionDao<OneMobileDB, Integer> dao = null;
	/**
	 * Scratch result of the most recent query; each DB method overwrites it.
	 */
	private List<OneMobileDB> records;

	/**
	 * Row in items whose text the language popup retranslates; it starts at -1.
	 */
	int pendingIndex = -1;
	/**
	 * Row in items that updateRecord rewrites after a retranslation.
	 */
	int editIndex = -1;
	int recordId;
	/**
	 * Selects the path in handleResult: true updates record recordId, false inserts a new record.
	 * The speak buttons clear it and the popup sets it.
	 */
	boolean isEditMode = false;

	private GuideViewUtil guideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_one_mobile);
		// History must load before initViews, so that items is already filled when ChatAdapter2 is
		// built around it.
		loadHistory();
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		backView = (ImageView) findViewById(R.id.iv_back);
		firstSoundView = (ImageView) findViewById(R.id.iv_firstsound);
		deleteView = (ImageView) findViewById(R.id.iv_delete);
		speakOneView = (ImageView) findViewById(R.id.iv_speak_one);
		speakTwoView = (ImageView) findViewById(R.id.iv_speak_two);
		messageList = (ListView) findViewById(R.id.lv_one_mobile);

		messageList.setItemsCanFocus(true);
		adapter = new ChatAdapter2(this, items);
		messageList.setAdapter(adapter);
		// Shared by every translation: it is shown before each TranslateTask and dismissed by
		// saveRecord or updateRecord.
		progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.is_translating));
		messageList.setOnTouchListener(new View.OnTouchListener() { // 点击消失键盘

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						hideKeyboard();
						// Returning false lets the list still scroll and take item clicks after
						// the keyboard is hidden.
						return false;
					}
				});
		adapter.setListener(new ChatItemActionListener(this));

		messageList.setSelection(130);
		initPopupWindow();
	}

	private void bindClickListeners() {
		backView.setOnClickListener(this);
		firstSoundView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		speakOneView.setOnClickListener(this);
		speakTwoView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, and super is not called for them.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case VOICE_REQUEST_CODE:
				// The recognizer returns its text in the "result" extra. Three sentinel strings
				// are checked before the value is treated as speech. For example, a normal
				// sentence shows the dialog and starts TranslateTask with it, while
				// "ZTSpeechRecognizer.ZR_STOP_NULL" returns silently before super runs.
				String str = data.getStringExtra("result");
				if (str != null && !str.equals("")) {
					if (str.equals("ZTSpeechRecognizer.No_RESULT")) {
						Toast.makeText(context,
								getString(R.string.say_again),
								Toast.LENGTH_SHORT).show();
					} else if (str.equals("ZTSpeechRecognizer.ZR_ERROR")) {
						Toast.makeText(
								context,
								getString(R.string.recognition_error),
								Toast.LENGTH_SHORT).show();
					} else if (str.equals("ZTSpeechRecognizer.ZR_STOP_NULL")) {
						return;
					} else {
						progressDialog.show();
						new TranslateTask().execute(str);
					}
				} else {
					Toast.makeText(context,
							getString(R.string.recognition_error),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// On confirmation, the current user's rows are deleted from the database, then the list is
		// emptied and the selection is reset.
		case R.id.iv_delete:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.prompt))
					.setMessage(getString(R.string.delete_title))
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									clearHistory();
									items.clear();
									adapter.setSelectedPosition(-1);
									adapter.notifyDataSetChanged();
									messageList.clearDisappearingChildren();
								}
							}).setNegativeButton(getString(R.string.cancel), null)
					.show();
			break;
		case R.id.iv_firstsound:
			new ChoiceDialog(this).builder().show();
			break;
		case R.id.iv_speak_one:
			if (!CommonUtils.isFastDoubleClick()) {
				// Because language is set to "chen" here, the "ench" test below is false, so this
				// button always opens Kdxf_VoiceDialogActivity.
				language = "chen";
				direction = "left";
				isEditMode = false;
				// Without a network connection, a long toast is shown and no recognizer is
				// launched.
				if (CommonUtils.isNetWorkConnected(context)) {
					if (language.equals("ench")
							&& LfyApplication.getInstance().isGoogleLogin()) { // 使用
															// Google
						startActivityForResult(
								new Intent(context,
										Google_VoiceDialogActivity.class)
										.putExtra("transferType", language),
								VOICE_REQUEST_CODE);
					} else { // 使用科大讯飞
						startActivityForResult(
								new Intent(context,
										Kdxf_VoiceDialogActivity.class)
										.putExtra("transferType", language),
								VOICE_REQUEST_CODE);
					}
				} else {
					Toast.makeText(
							context,
							getResources().getString(
									R.string.connect_failuer_toast),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.iv_speak_two:
			if (!CommonUtils.isFastDoubleClick()) {
				// With "ench", Google_VoiceDialogActivity is chosen only when LfyApplication
				// reports isGoogleLogin; otherwise Kdxf_VoiceDialogActivity is used.
				language = "ench";
				direction = "right";
				isEditMode = false;
				if (CommonUtils.isNetWorkConnected(context)) {
					if (language.equals("ench")
							&& LfyApplication.getInstance().isGoogleLogin()) { // 使用
															// Google
						startActivityForResult(
								new Intent(context,
										Google_VoiceDialogActivity.class)
										.putExtra("transferType", language),
								VOICE_REQUEST_CODE);
					} else { // 使用科大讯飞
						startActivityForResult(
								new Intent(context,
										Kdxf_VoiceDialogActivity.class)
										.putExtra("transferType", language),
								VOICE_REQUEST_CODE);
					}
				} else {
					Toast.makeText(
							context,
							getResources().getString(
									R.string.connect_failuer_toast),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	// 语言选择的弹出框-----------------------------------
	private void initPopupWindow() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.custom_popup_window, null);
		popupList = (ListView) popupView.findViewById(R.id.lv_window_select);
		// 创建一个PopuWidow对象
		popupWindow = new ChatPopupWindow(
				popupView,
				getResources().getDimensionPixelSize(
						R.dimen.pupup_window_width),
				LinearLayout.LayoutParams.WRAP_CONTENT,
				new ChatPopupWindow.OnPopupWindowClickListener() {
					@Override
					public void onPopupWindowitemClick(View v) {
						// Restores full window brightness, undoing the 0.6 dimming applied in
						// showPopup.
						CommonUtils.backgroundAlpha(
								OneMobileActivity.this, 1);
					}
				});

		// The popup list holds a single map with both language names, under the keys "one" and
		// "two".
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("one", getString(R.string.chinese));
		map.put("two", getString(R.string.english));
		data.add(map);

		popupAdapter = new SelectPopupAdapter(this, data, selectedIndex);
		popupList.setAdapter(popupAdapter);
	}

	private void showPopup(View parent) {
		// Focusable, outside-touchable and a background drawable together let a touch outside the
		// popup dismiss it.
		popupWindow.setFocusable(true);
		// 点击空白处时，隐藏掉pop窗口
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		CommonUtils.backgroundAlpha(OneMobileActivity.this, 0.6f);
		// 获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;
		popupWindow.getWidth();
		// 设置popupWindow显示的位置
		popupWindow.showAsDropDown(parent);

		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 selects "chen" and any other position selects "ench". The stored text
				// at pendingIndex is then retranslated in edit mode, so handleResult rewrites
				// record recordId instead of adding a row.
				if (position == 0) {
					language = "chen";
				} else {
					language = "ench";
				}
				recordId = (Integer) items.get(pendingIndex).get("id");
				sourceText = (String) items.get(pendingIndex).get("text");
				direction = "left";
				isEditMode = true;
				progressDialog.show();
				new TranslateTask().execute(sourceText);
				popupWindow.dismiss();

			}
		});
	}

	// 异步翻译任务
	class TranslateTask extends AsyncTask<String, Integer, String> {

		/**
		 * 这里的String返回值对应AsyncTask<String, Integer,String>中的第三个参数 也就是接收doInBackgroud的返回值
		 */

		@Override
		protected String doInBackground(String... params) {
			// Runs on the worker thread; the string it returns, a translation or an error message,
			// is what handleResult receives.
			return translateText(params);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			reportProgress(values);
		}

		/**
		 * 这里的result为AsyncTask的第三个泛型参数 为doInBackground()执行完后，即耗时操作执行完后返回的值
		 * 这个方法也是在UI线程中执行的。
		 */
		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 这个方法在UI线程中执行，在耗时操作之前执行
			// 可以在这里作一些耗时操作前的一些初始化工作

		}

		/**
		 * 开始异步任务，耗时操作即翻译过程在这里，失败时重试一次
		 */
		protected String translateText(String... params) {
			Log.i(logTag, "isTrue:" + isEditMode);
			// Records the exact text sent, so the same text is what gets saved beside its
			// translation.
			sourceText = params[0];
			String result = null;
			// Any exception triggers one identical second attempt. If that also fails, the
			// localized translating_error string becomes the result and is stored and shown like a
			// real translation.
			try {
				DKTranslate dkTranslate = new DKTranslate();
				dkTranslate.setLanguage(language);
				dkTranslate.setServerAddr("web1.app-server.example:8080");
				byte[] back = dkTranslate.postTextData(params[0]);
				// The reply bytes are decoded with the platform default charset.
				result = new String(back);
			} catch (Exception e) {
				try {
					DKTranslate dkTranslate = new DKTranslate();
					dkTranslate.setLanguage(language);
					dkTranslate.setServerAddr("web1.app-server.example:8080");
					byte[] back = dkTranslate.postTextData(params[0]);
					result = new String(back);
				} catch (Exception e1) {
					result = getString(R.string.translating_error);
				}
			}
			return result;
		}

		/**
		 * 更新进度，这里是更新UI的主要方法，在这里面的任何操作，都会直接反映到UI上
		 */
		protected void reportProgress(Integer... values) {
			super.onProgressUpdate(values);

		}

		/**
		 * 将翻译结果返回到UI
		 */
		protected void handleResult(String result) {

			super.onPostExecute(result);

			// Runs on the UI thread after the translation finishes.
			if (isEditMode) {
				updateRecord(recordId, sourceText, result);
			} else {
				saveRecord(sourceText, result, direction);
			}

			// Auto-play speaks the result with the same language code, and only after the record
			// has been stored.
			if (LfyApplication.getInstance().isAutoPlayer()) {
				Kdxf_TTSPlayer.getInstense().TTSPlay(result, language, "");
			}
		}

	}

	/**
	 * When UserManager.o().t() is true the user name comes from LfyApplication; otherwise "robot"
	 * is used. Only that user's rows are loaded. A failed query, or a null DAO, adds no history.
	 */
	public void loadHistory() {
		String username;
		if (UserManager.o().t()) {
			username = LfyApplication.getInstance().getUserName();
		} else {
			username = "robot";
		}

		OneMobileDB oneMobileDB = new OneMobileDB();
		oneMobileDB.setUsername(username);

		dao = LfyApplication.getDbHelper(context).getOneMobileDao();
		if (dao != null) {
			try {
				QueryBuilder<OneMobileDB, Integer> queryBuilder = dao
						.queryBuilder();
				queryBuilder.where().eq("username", username);
				records = queryBuilder.query();
			} catch (SQLException e) {
				records = null;
			}
		}
		if (records != null && records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("text", records.get(i).getText());
				map.put("translation", records.get(i).getTranslation());
				map.put("from", records.get(i).getDirection());
				map.put("id", records.get(i).getId());
				items.add(map);
			}
		}
	}

	/**
	 * Deletes every row for the current user name. An SQLException is printed and swallowed, and
	 * the caller still empties the visible list.
	 */
	public void clearHistory() {

		String username;
		if (UserManager.o().t()) {
			username = LfyApplication.getInstance().getUserName();
		} else {
			username = "robot";
		}

		try {
			DeleteBuilder<OneMobileDB, Integer> deleteBuilder = dao
					.deleteBuilder();
			deleteBuilder.where().eq("username", username);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void updateRecord(int id, String text, String translation) {
		// Re-queries by id so that the stored username and direction are kept. The rebuilt object
		// carries the same id, which makes update overwrite only text and translation.
		dao = LfyApplication.getDbHelper(context).getOneMobileDao();
		if (dao != null) {
			try {
				QueryBuilder<OneMobileDB, Integer> queryBuilder = dao
						.queryBuilder();
				queryBuilder.where().eq("id", id);
				records = queryBuilder.query();
			} catch (SQLException e) {
				records = null;
			}
		}
		if (records != null && records.size() > 0) {
			OneMobileDB db = new OneMobileDB();
			db.setUsername(records.get(records.size() - 1).getUsername());
			db.setText(text);
			db.setTranslation(translation);
			db.setDirection(records.get(records.size() - 1).getDirection());
			db.setId(id);
			LfyApplication.getDbHelper(context).getOneMobileDao().update(db);
		}

		// The list row is updated even when no database row matched the id.
		items.get(editIndex).put("text", text);
		items.get(editIndex).put("translation", translation);

		adapter.setSelectedPosition(-1);
		adapter.notifyDataSetChanged();

		progressDialog.dismiss();
	}

	/**
	 * Inserts the new row, then re-reads all of this user's rows and takes the last one as the new
	 * entry, so its generated id is available in the row map.
	 */
	public void saveRecord(String text, String translation, String direction) {
		String username;
		if (UserManager.o().t()) {
			username = LfyApplication.getInstance().getUserName();
		} else {
			username = "robot";
		}

		OneMobileDB oneMobileDB = new OneMobileDB();
		oneMobileDB.setUsername(username);
		oneMobileDB.setText(text);
		oneMobileDB.setTranslation(translation);
		oneMobileDB.setDirection(direction);

		dao = LfyApplication.getDbHelper(context).getOneMobileDao();
		if (dao != null) {
			dao.create(oneMobileDB);

			try {
				QueryBuilder<OneMobileDB, Integer> queryBuilder = dao
						.queryBuilder();
				queryBuilder.where().eq("username", username);
				records = queryBuilder.query();
			} catch (SQLException e) {
				records = null;
			}
		}
		if (records != null && records.size() > 0) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", records.get(records.size() - 1).getText());
			map.put("translation", records.get(records.size() - 1)
					.getTranslation());
			map.put("from", records.get(records.size() - 1).getDirection());
			map.put("id", records.get(records.size() - 1).getId());
			items.add(map);

			adapter.notifyDataSetChanged();
			messageList.setSelection(130);
		}
		// Dismissed on every path, including when the DAO is null.
		progressDialog.dismiss();
	}

	// 停止播放
	@Override
	protected void onStop() {
		super.onStop();
		// Stops any speech playing once the screen is no longer visible.
		Kdxf_TTSPlayer.getInstense().stop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 判断是否第一次登入“一机通聊”
		if (com.easemob.applib.b.a.a().r() == null) {
			guideView = new GuideViewUtil(this,
					R.drawable.guidance_onemobile_chat);
			com.easemob.applib.b.a.a().i("one");
		}
	}

	final void hideKeyboard() {
		// Hides the keyboard only when the soft input state is not already hidden and some view
		// holds focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}

/*
 * Runs a two-person voice translation chat and keeps its history per user in a local ORMLite
 * table. A speak button sets the language code and side, then opens a voice dialog for a result.
 * onActivityResult turns recognised text into a TranslateTask, whose background step calls the
 * translation service and whose UI step either rewrites an existing record or saves a new one.
 * Both paths mirror the database into chatItems, the list the chat adapter is built over, and
 * close the progress dialog. language, direction, sourceText and editingExisting are shared
 * between the click handler, the task and the save paths.
 */
package com.selvifen.lfy.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.activity.Google_VoiceDialogActivity;
import com.selvifen.lfy.activity.Kdxf_VoiceDialogActivity;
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
 * 一对一翻译界面
 *
 */
public class OneMobileFragment extends BaseFragment implements OnClickListener {

    /**
     * Request code for both voice dialogs; onActivityResult only reacts to this value.
     */
    private static final int REQUEST_VOICE = 1111;

    private ImageView firstSoundButton, deleteButton, speakOneButton, speakTwoButton;

    ProgressDialog progressDialog;

    ListView chatList;

    ChatAdapter2 chatAdapter;

    ChatPopupWindow popupWindow;

    private View popupView;

    private ListView popupList;

    SelectPopupAdapter languageAdapter;

    /**
     * Either "chen" or "ench", set by the speak buttons and passed to the voice dialog, the
     * translator and text-to-speech.
     */
    String language;

    /**
     * sourceText is written by the background step and read by onPostExecute. direction is "left"
     * or "right" and is saved with new records.
     */
    private String sourceText, direction;

    private static final String LOG_TAG = "OneMobileActivity";

    Context context;

    /**
     * Result of the most recent query, overwritten by loadHistory, updateRecord and saveRecord.
     */
    private List<OneMobileDB> records;

    private RuntimeExceptionDao<OneMobileDB, Integer> dao = null;

    /**
     * Rows of the chat, each a map with the keys text, translation, from and id. The adapter is
     * built over this list and is refreshed with notifyDataSetChanged after changes.
     */
    ArrayList<HashMap<String, Object>> chatItems = new ArrayList<HashMap<String, Object>>();

    int selectedLanguage = 0;

    /**
     * recordId and itemIndex pick the database row and chat row that updateRecord rewrites;
     * itemIndex must be a valid index into chatItems by then.
     */
    int recordId, pendingIndex = -1, itemIndex = -1;

    /**
     * Chooses update over insert when a translation finishes; both speak buttons reset it to
     * false.
     */
    boolean editingExisting = false;

    /**
     * True from launching a voice dialog until its result arrives; baseInteraction refuses button
     * presses while it is set.
     */
    private boolean talking = false; // 是否正在录音

    private InputMethodManager inputMethodManager;

    private GuideViewUtil guideView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        return inflater.inflate(R.layout.activity_one_mobile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadHistory fills chatItems before initViews builds the adapter over it, and
        // initListeners needs the buttons that initViews finds, so this order matters.
        loadHistory();
        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        firstSoundButton = (ImageView) getView().findViewById(R.id.iv_firstsound);
        deleteButton = (ImageView) getView().findViewById(R.id.iv_delete);
        speakOneButton = (ImageView) getView().findViewById(R.id.iv_speak_one);
        speakTwoButton = (ImageView) getView().findViewById(R.id.iv_speak_two);

        chatList = (ListView) getView().findViewById(R.id.lv_one_mobile);
        chatList.setItemsCanFocus(true);
        chatAdapter = new ChatAdapter2(getActivity(), chatItems);
        chatList.setAdapter(chatAdapter);

        // Created once and reused: it is shown before each translation and dismissed by
        // updateRecord or saveRecord.
        progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.is_translating));

        chatList.setOnTouchListener(new OneMobileTouchListener(this));

        chatAdapter.setListener(new OneMobileItemListener(this));

        chatList.setSelection(130);

        initPopup();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        firstSoundButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        speakOneButton.setOnClickListener(this);
        speakTwoButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; for any other result code super is not called.
        if (requestCode == REQUEST_VOICE) {
            // Cleared for every voice result, including cancels, so the buttons accept presses
            // again.
            talking = false;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VOICE:
                    String rtn = data.getStringExtra("result");
                    // The dialog returns either recognised text or a marker. Empty text or
                    // ZR_ERROR gives a recognition error toast, No_RESULT asks the user to speak
                    // again, and ZR_STOP_NULL ends quietly. Anything else, for example "hello", is
                    // translated.
                    if (rtn == null || rtn.equals("")) {
                        Toast.makeText(
                                context,
                                getString(R.string.recognition_error),
                                Toast.LENGTH_SHORT).show();
                    } else if (rtn.equals("ZTSpeechRecognizer.No_RESULT")) {
                        Toast.makeText(context,
                                getString(R.string.say_again),
                                Toast.LENGTH_SHORT).show();
                    } else if (rtn.equals("ZTSpeechRecognizer.ZR_ERROR")) {
                        Toast.makeText(
                                context,
                                getString(R.string.recognition_error),
                                Toast.LENGTH_SHORT).show();
                    } else if (rtn.equals("ZTSpeechRecognizer.ZR_STOP_NULL")) {
                        // Returning here also skips super.onActivityResult.
                        return;
                    } else {
                        progressDialog.show();
                        new TranslateTask().execute(rtn);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Translates one string: doInBackground runs off the UI thread, and onPostExecute runs on it
     * and stores the result.
     */
    class TranslateTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            Log.i(LOG_TAG, "isTrue:" + editingExisting);
            sourceText = params[0];
            String translated = null;

            // The request is tried twice. If both attempts throw, the localized translating_error
            // text is returned and saved as the translation like any other result. The reply bytes
            // are decoded with the platform default charset.
            try {
                DKTranslate tr = new DKTranslate();
                tr.setLanguage(language);
                tr.setServerAddr("api.example:8080");
                byte[] d = tr.postTextData(params[0]);
                translated = new String(d);
            } catch (Exception e) {
                // 第一次失败后重试一次
                try {
                    DKTranslate tr = new DKTranslate();
                    tr.setLanguage(language);
                    tr.setServerAddr("api.example:8080");
                    byte[] d = tr.postTextData(params[0]);
                    translated = new String(d);
                } catch (Exception e1) {
                    translated = getString(R.string.translating_error);
                }

            }
            return translated;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // editingExisting, recordId and itemIndex are read when the task finishes, not when it
            // starts.
            if (editingExisting) {
                updateRecord(recordId, sourceText, result);
            } else {
                saveRecord(sourceText, result, direction);
            }

            // When auto play is on, the result, which may be the error text, is spoken in the
            // current language.
            if (LfyApplication.getInstance().isAutoPlayer()) {
                Kdxf_TTSPlayer.getInstense().TTSPlay(result, language, "");
            }
        }

    }

    /**
     * 点击事件监听器
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_speak_one:
                // Rapid repeat taps are dropped by isFastDoubleClick.
                if (!CommonUtils.isFastDoubleClick()) {
                    // With "chen" the Google check below never holds, so this button always opens
                    // Kdxf_VoiceDialogActivity.
                    language = "chen";
                    direction = "left";
                    editingExisting = false;

                    if (CommonUtils.isNetWorkConnected(context)) {
                        talking = true;
                        LfyApplication.getInstance().prepareRecording();
                        if (language.equals("ench") && LfyApplication.getInstance().isGoogleLogin()) {

                            startActivityForResult(new Intent(context, Google_VoiceDialogActivity.class).putExtra("transferType", language), REQUEST_VOICE);
                        } else {
                            intent = new Intent(context, Kdxf_VoiceDialogActivity.class).putExtra("transferType", language);
                            startActivityForResult(intent, REQUEST_VOICE);
                        }


                    } else {
                        // Without a network, neither talking nor the dialog is started.
                        Toast.makeText(context, getResources().getString(R.string.connect_failuer_toast), Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.iv_speak_two:
                if (!CommonUtils.isFastDoubleClick()) {
                    language = "ench";
                    direction = "right";
                    editingExisting = false;

                    if (CommonUtils.isNetWorkConnected(context)) {
                        talking = true;
                        LfyApplication.getInstance().prepareRecording();
                        // For "ench" the Google dialog is used only when isGoogleLogin is true;
                        // otherwise the Kdxf dialog opens.
                        if (language.equals("ench") && LfyApplication.getInstance().isGoogleLogin()) {
                            startActivityForResult(new Intent(context, Google_VoiceDialogActivity.class).putExtra("transferType", language), REQUEST_VOICE);

                        } else {
                            intent = new Intent(context, Kdxf_VoiceDialogActivity.class).putExtra("transferType", language);
                            startActivityForResult(intent, REQUEST_VOICE);

                        }

                    } else {
                        Toast.makeText(context, getResources().getString(R.string.connect_failuer_toast), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.iv_delete:
                // Clearing needs confirmation. OK goes to OneMobileClearListener, and the null
                // cancel listener just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.prompt))
                        .setMessage(getString(R.string.delete_title))
                        .setPositiveButton(getString(R.string.ok),
                                new OneMobileClearListener(this))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.iv_firstsound:
                new ChoiceDialog(getActivity()).build().show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the language popup once, with one row holding the Chinese and English labels, marked
     * by selectedLanguage.
     */
    private void initPopup() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.custom_popup_window, null);
        popupList = (ListView) popupView.findViewById(R.id.lv_window_select);
        popupWindow = new ChatPopupWindow(popupView,
                getResources().getDimensionPixelSize(R.dimen.pupup_window_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, new OneMobileDismissListener(this));
        ArrayList<HashMap<String, Object>> languageList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("one", getString(R.string.chinese));
        map.put("two", getString(R.string.english));
        languageList.add(map);
        languageAdapter = new SelectPopupAdapter(getActivity(), languageList, selectedLanguage);
        popupList.setAdapter(languageAdapter);
    }

    private void showPopup(View parent) {
        // The popup is made focusable, outside-touchable and given a background drawable so that
        // taps outside close it; the window behind is dimmed to 0.6 while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        CommonUtils.backgroundAlpha(getActivity(), (float) 0.6);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        popupWindow.getWidth();
        popupWindow.showAsDropDown(parent);
        // The row click listener is attached again each time the popup is shown.
        popupList.setOnItemClickListener(new OneMobileLanguageListener(this));
    }

    /**
     * 加载一对一翻译历史记录
     */
    public void loadHistory() {
        // Rows are keyed by username, with "robot" for a user who is not logged in; clearHistory
        // and saveRecord use the same rule.
        String username = "robot";
        if (UserManager.getInstance().isLoggedIn()) {
            username = LfyApplication.getInstance().getUsername();
        }
        new OneMobileDB().setUsername(username);
        // dao is kept in the field; clearHistory uses it without a null check, so loadHistory must
        // have run first.
        dao = LfyApplication.getDbHelper(context).getOneMobileDao();
        if (dao != null) {
            try {
                QueryBuilder<OneMobileDB, Integer> builder = dao.queryBuilder();
                builder.where().eq("username", username);
                records = builder.query();
            } catch (SQLException e) {
                records = null;
            }
        }

        // If dao is null or the query fails, nothing is added; otherwise each row is appended to
        // chatItems in query order.
        if ((records != null) && (records.size() > 0)) {
            for (int i = 0; i < records.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("text", records.get(i).getText());
                map.put("translation", records.get(i).getTranslation());
                map.put("from", records.get(i).getDirection());
                map.put("id", records.get(i).getId());
                chatItems.add(map);
            }
        }
    }

    /**
     * 清除记录
     */
    public void clearHistory() {
        String username = "robot";
        if (UserManager.getInstance().isLoggedIn()) {
            username = LfyApplication.getInstance().getUsername();
        }
        try {
            // Deletes only this user's rows; chatItems and the adapter are left unchanged.
            DeleteBuilder<OneMobileDB, Integer> builder = dao.deleteBuilder();
            builder.where().eq("username", username);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改记录
     *
     * @param id     本地主键
     * @param source 原文
     * @param target 译文
     */
    public void updateRecord(int id, String source, String target) {
        // Re-reads the row by id so that the saved username and direction carry over to the
        // rewritten object.
        dao = LfyApplication.getDbHelper(context).getOneMobileDao();
        if (dao != null) {
            try {
                QueryBuilder<OneMobileDB, Integer> builder = dao.queryBuilder();
                builder.where().eq("id", id);
                records = builder.query();
            } catch (SQLException e) {
                records = null;
            }
        }

        // If no row has this id, the database is left alone, but the chat row at itemIndex is
        // still rewritten.
        if ((records != null) && (records.size() > 0)) {
            OneMobileDB db = new OneMobileDB();
            db.setUsername(records.get(records.size() - 1).getUsername());
            db.setText(source);
            db.setTranslation(target);
            db.setDirection(records.get(records.size() - 1).getDirection());
            db.setId(id);
            LfyApplication.getDbHelper(context).getOneMobileDao().update(db);
        }

        chatItems.get(itemIndex).put("text", source);
        chatItems.get(itemIndex).put("translation", target);
        chatAdapter.setSelectedPosition(-1);
        chatAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * 保存记录
     *
     * @param source    原文
     * @param target    译文
     * @param direction 方向
     */
    public void saveRecord(String source, String target, String direction) {
        String username = "robot";
        if (UserManager.getInstance().isLoggedIn()) {
            username = LfyApplication.getInstance().getUsername();
        }
        OneMobileDB db = new OneMobileDB();
        db.setUsername(username);
        db.setText(source);
        db.setTranslation(target);
        db.setDirection(direction);
        dao = LfyApplication.getDbHelper(context).getOneMobileDao();
        if (dao != null) {
            // create inserts the row, then all of this user's rows are re-read and the last one
            // becomes the new chat item, which gives it the generated id. For example, with 3
            // earlier rows the new item is element 3 of 4. This relies on the query returning the
            // new row last.
            dao.create(db);
            try {
                QueryBuilder<OneMobileDB, Integer> builder = dao.queryBuilder();
                builder.where().eq("username", username);
                records = builder.query();
            } catch (SQLException e) {
                records = null;
            }
        }

        if ((records != null) && (records.size() > 0)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", records.get(records.size() - 1).getText());
            map.put("translation", records.get(records.size() - 1).getTranslation());
            map.put("from", records.get(records.size() - 1).getDirection());
            map.put("id", records.get(records.size() - 1).getId());
            chatItems.add(map);
            chatAdapter.notifyDataSetChanged();
            chatList.setSelection(130);
        }
        // Dismissed whether or not a row was added.
        progressDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any speech in progress when the fragment is no longer visible.
        Kdxf_TTSPlayer.getInstense().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide view is created only when this lookup returns null, and "one" is then passed
        // to the same chain.
        if (com.easemob.applib.b.a.a().r() == null) {
            guideView = new GuideViewUtil(getActivity(), R.drawable.guidance_onemobile_chat);
            com.easemob.applib.b.a.a().i("one");


        }
    }

    final void hideKeyboard() {
        // Hides the keyboard only when the soft input mode is not already hidden and some view has
        // focus, since the window token comes from that view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void baseInteraction(String text, String translation, String direction, String flag) {
        // A "WIFI" flag saves a ready text and translation pair straight away, without
        // translating.
        if ("WIFI".equals(flag)) {
            saveRecord(text, translation, direction);
        } else {
            // Other flags act as remote presses: text "leftButton" or "rightButton" clicks the
            // matching speak button, so the same double-click and network checks apply. The null
            // checks cover calls made before initViews.
            if (talking) {
                Toast.makeText(context, getResources().getString(R.string.talking), Toast.LENGTH_LONG).show();
            } else {
                Log.d("tag", "text = " + text + "translation = " + translation + " flag = " + flag);
                if ("leftButton".equals(text)) {
                    if (speakOneButton != null) {
                        speakOneButton.performClick();
                    }
                } else if ("rightButton".equals(text)) {
                    if (speakTwoButton != null) {
                        speakTwoButton.performClick();
                    }
                }
            }
        }
    }
}

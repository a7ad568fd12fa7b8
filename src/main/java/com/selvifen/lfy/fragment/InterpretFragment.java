/*
 * Wires the views once the activity exists, then fills the history from the local ORMLite table,
 * which is filtered by the current user. Typed text, or a result from the voice activity, starts a
 * TranslateTask. The task calls DKTranslate off the main thread, then on the main thread saves a
 * record, appends a row and scrolls to it. dataList backs the adapter. New rows are appended, and
 * loadHistory puts older pages in front. voiceLanguage and voiceFile are shared by the click
 * handler, the activity result and the task. Collect and uncollect calls post JSON on
 * RequestManager's Volley queue.
 */
package com.selvifen.lfy.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.Kdxf_VoiceDialogActivity;
import com.selvifen.lfy.chat.InterpretHistoryAdapter;
import com.selvifen.lfy.db.bean.InterpretRecordDB;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.ContentEditJson;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import org.dralero.asrcloud.DKTranslate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The interpret tab: type or speak a text, get its translation, and keep it in the history; the
 * history shows the newest rows, a pull down loads older ones, and the clear button empties it.
 */
public class InterpretFragment extends Fragment implements View.OnClickListener {
    static final int REQUEST_VOICE = 1;
    /**
     * Rows fetched per history page. A page that comes back with exactly this many marks that more
     * may exist.
     */
    static final int PAGE_SIZE = 10;

    Context context;
    InterpretHistoryAdapter adapter;
    /**
     * Adapter rows, oldest first, each a map built by row(): translations are appended, older
     * pages are inserted at index 0.
     */
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    ListView listView;
    PullToRefreshListView refreshListView;
    View sendButton;
    View voiceButton;
    EditText input;
    TextView languageView;
    /**
     * Toggled between "chen" and "ench" by the language label. It is sent both to the voice
     * activity and to the translator.
     */
    String voiceLanguage = "chen";
    /**
     * Cleared in refreshData once a pull completes.
     */
    boolean refreshing;
    /**
     * Recording file stored with the next record. It is reset to "123" for typed text and when the
     * voice result has no url.
     */
    String voiceFile = "123";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interpret, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        View root = getView();
        refreshListView = (PullToRefreshListView) root.findViewById(R.id.lv_interpret);
        listView = refreshListView.getRefreshableView();
        adapter = new InterpretHistoryAdapter(context, dataList);
        adapter.setListener(new InterpretItemListener(this));
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new InterpretTouchListener(this));
        refreshListView.setOnRefreshListener(new InterpretRefreshListener(this));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new InterpretLayoutListener(this));
        input = (EditText) root.findViewById(R.id.et_interpret);
        input.addTextChangedListener(new SearchTextWatcher(this));
        sendButton = root.findViewById(R.id.btn_send);
        voiceButton = root.findViewById(R.id.btn_voice);
        languageView = (TextView) root.findViewById(R.id.tv_language);
        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        languageView.setOnClickListener(this);
        root.findViewById(R.id.tv_clear).setOnClickListener(this);
        showLanguage();
        // The newest page is loaded before refreshData notifies the adapter and ends any pull
        // state.
        loadHistory(0);
        refreshData();
    }

    private void showLanguage() {
        languageView.setText("chen".equals(voiceLanguage) ? R.string.chinese_to_english : R.string.english_to_chinese);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_language:
                // Flips the direction and relabels. A translation already running keeps the
                // language it read when it started.
                voiceLanguage = "chen".equals(voiceLanguage) ? "ench" : "chen";
                showLanguage();
                break;
            case R.id.btn_send:
                // Reset so typed text is not saved with the previous recording's file.
                voiceFile = "123";
                // The text is read, trimmed and cleared here on the main thread, before the task
                // starts.
                new TranslateTask().execute(input.getText().toString().trim());
                input.setText("");
                hideInputPanel();
                break;
            case R.id.btn_voice:
                LfyApplication.getInstance().prepareRecording();
                // transferType carries the current direction to the recognizer screen.
                startActivityForResult(new Intent(context, Kdxf_VoiceDialogActivity.class).putExtra("transferType", voiceLanguage), REQUEST_VOICE);
                break;
            case R.id.tv_clear:
                new AlertDialog.Builder(context).setTitle(getString(R.string.prompt)).setMessage(getString(R.string.delete_title))
                        .setPositiveButton(getString(R.string.ok), new ClearHistoryDialogListener(this))
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOICE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            // A null result, or one beginning with "ZTSpeechRecognizer.", counts as a failed
            // recognition: nothing is translated, and the user is asked to speak again.
            if (result == null || result.startsWith("ZTSpeechRecognizer.")) {
                Toast.makeText(context, getString(R.string.say_again), Toast.LENGTH_SHORT).show();
            } else {
                voiceFile = data.getStringExtra("url") != null ? data.getStringExtra("url") : "123";
                new TranslateTask().execute(result);
            }
        }
    }

    /** Translates on the translation servlet, then shows and keeps the pair. */
    class TranslateTask extends AsyncTask<String, Void, String> {
        String text;

        @Override
        protected String doInBackground(String... params) {
            // Kept on the task so onPostExecute can store the original beside its translation.
            text = params[0];
            DKTranslate translate = new DKTranslate();
            translate.setLanguage(voiceLanguage);
            translate.setServerAddr("api.example:8080");
            try {
                // The reply bytes are decoded as UTF-8. Any exception, from the network or from
                // decoding, yields null, which onPostExecute reports as a translation error.
                return new String(translate.postTextData(text), "utf-8");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String translation) {
            if (translation == null) {
                Toast.makeText(context, getString(R.string.translating_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // voiceFile is read when the task finishes, not when it started.
            InterpretRecordDB record = saveRecord(text, translation, voiceFile);
            dataList.add(row(record));
            adapter.notifyDataSetChanged();
            // Scrolls to the new last row.
            listView.setSelection(dataList.size() - 1);
        }
    }

    RuntimeExceptionDao<InterpretRecordDB, Integer> dao() {
        return LfyApplication.getDbHelper(context).getInterpretRecordDao();
    }

    static String user() {
        String user = LfyApplication.getInstance().getUsername();
        // Records are keyed by user name. With no signed-in user they are kept under "robot".
        return user != null ? user : "robot";
    }

    static HashMap<String, Object> row(InterpretRecordDB record) {
        HashMap<String, Object> row = new HashMap<String, Object>();
        row.put("id", record.getId());
        row.put("text", record.getText());
        row.put("translation", record.getTranslation());
        row.put("voicefilename", record.getFilename());
        row.put("collected", record.getIscollected());
        row.put("serverId", record.getServerId());
        return row;
    }

    InterpretRecordDB saveRecord(String text, String translation, String voiceFile) {
        InterpretRecordDB record = new InterpretRecordDB();
        record.setUsername(user());
        record.setText(text);
        record.setTranslation(translation);
        record.setFilename(voiceFile);
        // New records start as "N" with serverId -1; updateCollected later replaces both.
        record.setIscollected("N");
        record.setServerId(-1);
        dao().create(record);
        return record;
    }

    /** Puts the page of rows older than the offset newest ones above those shown. */
    void loadHistory(int offset) {
        try {
            // Newest first by id, skipping offset rows: offset 10 returns the 11th to 20th newest.
            List<InterpretRecordDB> records = dao().queryBuilder().orderBy("id", false).limit((long) PAGE_SIZE)
                    .offset((long) offset).where().eq("username", user()).query();
            for (InterpretRecordDB record : records) {
                // Inserting each row at 0 reverses the newest-first page. Ids 20 down to 11 end up
                // as 11 to 20, above the rows already shown.
                dataList.add(0, row(record));
            }
            // Exactly PAGE_SIZE rows means more may exist. A final page of exactly 10 still
            // reports more, and the next load then returns none.
            refreshListView.setHasMoreData(records.size() == PAGE_SIZE);
        } catch (SQLException e) {
            // A failed query leaves the list unchanged.
            e.printStackTrace();
        }
    }

    void refreshData() {
        // The adapter is notified before the pull indicator is closed and the flag is cleared.
        adapter.notifyDataSetChanged();
        refreshListView.onPullDownRefreshComplete();
        refreshing = false;
    }

    void clearHistory() {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<InterpretRecordDB, Integer> delete = dao().deleteBuilder();
            // Deletes only the current user's rows.
            delete.where().eq("username", user());
            delete.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void deleteRecord(int id) {
        dao().deleteById(id);
    }

    void updateCollected(int id, String collected, int serverId) {
        // An id no longer in the table is ignored.
        InterpretRecordDB record = dao().queryForId(id);
        if (record != null) {
            record.setIscollected(collected);
            record.setServerId(serverId);
            dao().update(record);
        }
    }

    void updateCollectState(int id, String collected, int serverId) {
        updateCollected(id, collected, serverId);
    }

    void hideInputPanel() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a view has focus, since its window token is needed.
        if (getActivity().getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    void collectRequest(String url, ContentEditJson json, int position, int id) {
        // Posts the JSON body uncached on the shared Volley queue. The response listener is given
        // the row position and the record id.
        RequestManager.addRequest(new JsonRequest(context, Request.Method.POST, url, json.toString(), null, null,
                new InterpretResultType(this).getType(), false, new InterpretResponseListener(this, position, id),
                new InterpretErrorListener(this)));
    }

    void cancelCollectRequest(String url, CollectJson json, int id, int position) {
        // Takes id before position, the reverse of collectRequest, and hands them to the listener
        // as position, id.
        RequestManager.addRequest(new JsonRequest(context, Request.Method.POST, url, json.toString(), null, null,
                new InterpretHistoryType(this).getType(), false, new InterpretUnfavoriteListener(this, position, id),
                new InterpretErrorListener2(this)));
    }
}

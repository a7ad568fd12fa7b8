/*
 * Shows the signed-in user's collected items in a pull-to-refresh list and talks to the server for
 * them. On creation it shows a progress dialog, queues a POST for the first page and binds an
 * adapter over dataList. Delete and clear requests are built the same way, each with its own
 * result type and response listeners that are given this activity. The two reset methods then
 * rewrite matching local database rows as not collected with a server id of -1.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.CollectionAdapter;
import com.selvifen.lfy.db.bean.InterpretRecordDB;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.PageRequestJson;
import com.selvifen.lfy.request.TokenUsernameJson;
import com.selvifen.pulltorefresh.PullToRefreshListView;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    Context context;
    static String TAG = "CollectionActivity";


    private ImageView deleteButton;


    /**
     * The adapter is built over this same list instance, so the rows it shows come from this list.
     */
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    CollectionAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * -1 means no row is selected; uploadInterpret stores the chosen position here before its
     * request is queued.
     */
    int selectedPosition = -1;

    ListView listView;
    PullToRefreshListView refreshListView;

    boolean isEditable = true, isSelectAll = true, isLoadingMore, isRefreshing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_collection);
        initView();
    }


    private void initView() {
        progressDialog = new ProgressDialog(context, 3);// ProgressDialog.THEME_HOLO_LIGHT
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.get_data));
        progressDialog.show();

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_collection);
        // Pull-up loading is on but loading on scroll is off, so more rows are only requested by
        // an explicit pull.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);

        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        // The first request sends the user name, the numbers 0 and 10, and the token from the
        // application instance.
        uploadCollection("http://web1.service.example/lfy-g20/CollectList/",
                new PageRequestJson(LfyApplication.getInstance().getUserName(), 0, 10, LfyApplication.getInstance()
                .getToken()));

        adapter = new CollectionAdapter(context, dataList);
        listView.setAdapter(adapter);

        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(new ClearCollectionClickListener(this));
        refreshListView.setOnRefreshListener(new CollectionRefreshListener(this));

        updateRefreshTime();

        adapter.setItemClickListener(new CollectionItemClickListener(this));
    }

    /**
     * The pattern gives month and day followed by 24-hour time with no year. SimpleDateFormat is
     * not thread-safe, and here it is only used from activity methods.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    final void updateRefreshTime() {
        String label = formatTime(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(label);
    }

    private String formatTime(long time) {
        // A time of zero yields an empty label rather than the formatted epoch.
        return 0 == time ? "" : dateFormat.format(new Date(time));
    }

    /**
     * The payload's toString() is sent as the POST body, and the result type from
     * CollectionResultType2 tells JsonRequest how to parse the reply.
     */
    void uploadCollection(String url, PageRequestJson payload) {

        Log.i(TAG, "<collectRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + payload);

        Type type = new CollectionResultType2(this).getType();
        JsonRequest request = new JsonRequest(context, Request.Method.POST, url, payload.toString(), null, null, type,
                false,
                new CollectResponseListener(this),
                new CollectErrorListener(this));
        RequestManager.addRequest(request);
    }

    /**
     * The text, translation and server id are handed to the success listener, which is built with
     * this activity, along with the stored position.
     */
    final void uploadInterpret(String url, CollectJson payload, int seletedPostion, String text, String translation,
            int serverId) {
        this.selectedPosition = seletedPostion;

        Log.i(TAG, "<collectRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + payload);

        Type type = new BaseResultType(this).getType();
        JsonRequest request = new JsonRequest(context, Request.Method.POST, url, payload.toString(), null, null, type,
                false,
                new DeleteCollectResponseListener(this, text, translation, serverId),
                new DeleteCollectErrorListener(this));
        RequestManager.addRequest(request);
    }


    /**
     * Both fields are shared by the two reset methods and overwritten on each call, so records
     * holds only the last query's rows.
     */
    private List<InterpretRecordDB> records;
    private RuntimeExceptionDao<InterpretRecordDB, Integer> dao = null;

    /*
    取消单条收藏后重置本地记录
     */
    public void resetLocalRecordsByText(String text, String username, int filter) {
        dao = LfyApplication.getDbHelper(context).getInterpretRecordDao();
        try {
            if (dao != null) {
                QueryBuilder<InterpretRecordDB, Integer> queryBuilder = dao.queryBuilder();
                // Matching on both username and text leaves the same text saved by other users
                // untouched, while every row of this user with that text is reset.
                queryBuilder.where().eq("username", username).and().eq("text", text);
                records = queryBuilder.query();
            }
        } catch (SQLException e) {
            // A failed query leaves records null, so the loop below is skipped and no row changes.
            records = null;
        }

        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                // A fresh object with the same id is written, so update() replaces that row: text,
                // translation, username and filename are copied over, while the collected flag
                // becomes "N" and the server id -1.
                InterpretRecordDB r = new InterpretRecordDB();
                r.setId(records.get(i).getId());
                r.setIscollected("N");
                r.setText(records.get(i).getText());
                r.setTranslation(records.get(i).getTranslation());
                r.setUsername(records.get(i).getUsername());
                r.setFilename(records.get(i).getFilename());
                r.setServerId(-1);
                LfyApplication.getDbHelper(context).getInterpretRecordDao().update(r);
            }
        }
    }

    /*
    清空收藏
     */
    void clearCollection(String url, TokenUsernameJson payload) {
        Log.i(TAG, "<clearCollectRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + payload);

        // Clearing uses CollectionResultType to parse the reply, unlike the list request's
        // CollectionResultType2.
        Type type = new CollectionResultType(this).getType();
        JsonRequest request = new JsonRequest(context, Request.Method.POST, url, payload.toString(), null, null, type,
                false,
                new ClearCollectResponseListener(this),
                new ClearCollectErrorListener(this));
        RequestManager.addRequest(request);
    }

    /**
     * Works like resetLocalRecordsByText but matches on username alone, so every stored row of
     * that user is marked not collected.
     */
    public void resetLocalRecordsByUser(String username, int filter) {
        dao = LfyApplication.getDbHelper(context).getInterpretRecordDao();
        try {
            if (dao != null) {
                QueryBuilder<InterpretRecordDB, Integer> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("username", username);
                records = queryBuilder.query();
            }
        } catch (SQLException e) {
            records = null;
        }

        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                InterpretRecordDB r = new InterpretRecordDB();
                r.setId(records.get(i).getId());
                r.setIscollected("N");
                r.setText(records.get(i).getText());
                r.setTranslation(records.get(i).getTranslation());
                r.setUsername(records.get(i).getUsername());
                r.setFilename(records.get(i).getFilename());
                r.setServerId(-1);
                LfyApplication.getDbHelper(context).getInterpretRecordDao().update(r);
            }
        }
    }


}

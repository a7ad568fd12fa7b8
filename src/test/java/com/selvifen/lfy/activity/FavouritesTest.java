/*
 * Drives the favourites features end to end against a local LfyServer started fresh for each test.
 * logIn and phrases put the app into a known state: a signed-in account, and the Greetings scene
 * opened after the first-start audio exists. tap and field then act on rows through the list
 * adapter. Each test compares what the screens show with what the server's per-user collects list
 * and the local interpret-record table hold.
 */
package com.selvifen.lfy.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.db.bean.InterpretRecordDB;
import com.selvifen.lfy.download.DownloadManager;
import com.selvifen.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    LfyServer server;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        // Clears the static helper left by an earlier test, so database work in this test goes
        // through a helper obtained afresh by getDbHelper.
        LfyApplication.dbHelper = null;
        // ShareAction.shared collects shares across tests, so it is emptied here; otherwise index
        // 0 in the sharing test could be a share from an earlier test.
        ShareAction.shared.clear();
    }

    static void logIn() throws Exception {
        LfyLoginActivity login = StartApp.start(LfyLoginActivity.class, new Intent());
        StartApp.type(login, R.id.edt_username, "lilei");
        StartApp.type(login, R.id.edt_pwd, "123456");
        StartApp.click(login, R.id.ibtn_login);
        // Login finishes the activity only after the server answers, so the wait is on isFinishing
        // with a generous 8000 ms limit.
        StartApp.idleUntil(login::isFinishing, 8000);
    }

    /** The Greetings scene's phrase list. */
    static ListView phrases() throws Exception {
        // MainActivity must start first: on first start it unpacks the bundled audio, and the
        // scene screen is opened only once 200/7001.wav exists, so its phrases can find their
        // files.
        StartApp.start(MainActivity.class, new Intent());
        File hello = new File(DownloadManager.TRANSLATE_PATH, "200/7001.wav");
        StartApp.idleUntil(hello::exists, 5000);
        Change_SceneDetailsActivity scene = StartApp.start(Change_SceneDetailsActivity.class, new Intent()
                .putExtra("childId", 100).putExtra("isneedUpdate", "0").putExtra("title", "问候 Greetings"));
        return ((PullToRefreshListView) scene.findViewById(R.id.lv_chinese_english)).getRefreshableView();
    }

    static void tap(ListView list, int row, int id) {
        // Builds a fresh row view from the adapter rather than using an on-screen child, so the
        // click reaches the adapter's listener for that row even if the list was never laid out.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    static Object field(ListView list, int row, String key) {
        // Each adapter item is a Map, so the key is read from the row's data, not from its view.
        return ((Map) list.getAdapter().getItem(row)).get(key);
    }

    @Test
    public void starringAPhraseAndAnInterpretRowStoresThemAndUnstarringRemoves() throws Exception {
        logIn();
        List<Map<String, Object>> stored = server.users.get("lilei").collects;
        ListView phrases = phrases();
        tap(phrases, 0, R.id.ibtn_collect);
        // The star is sent to the server asynchronously, so the test waits for the server's
        // collects list to reach one entry before checking it.
        StartApp.idleUntil(() -> stored.size() == 1, 5000);
        assertEquals("hello", stored.get(0).get("des_content"));
        // Calls phrases() again to build a new scene screen, so the "Y" shows the collected state
        // as loaded afresh, not the flag flipped in memory by the tap.
        assertEquals("Y", field(phrases(), 0, "collected"));

        InterpretRecordDB record = new InterpretRecordDB();
        record.setUsername("lilei");
        record.setText("谢谢");
        record.setTranslation("thank you");
        record.setFilename("1");
        // Starts uncollected, so the tap below must set both the row flag and the stored record to
        // "Y".
        record.setIscollected("N");
        LfyApplication.getDbHelper(RuntimeEnvironment.getApplication()).getInterpretRecordDao().create(record);
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_interpret);
        ListView history = ((PullToRefreshListView) main.findViewById(R.id.lv_interpret)).getRefreshableView();
        tap(history, 0, R.id.ibtn_collect);
        StartApp.idleUntil(() -> "Y".equals(field(history, 0, "collected")), 5000);
        // The new favourite is expected at index 0 of the server list, ahead of the earlier
        // "hello".
        assertEquals("thank you", stored.get(0).get("des_content"));
        assertEquals("Y", LfyApplication.getDbHelper(main).getInterpretRecordDao().queryForId(record.getId()).getIscollected());

        tap(history, 0, R.id.ibtn_collect);
        // Tapping the same star again unstars it: the server list drops back from two entries to
        // one, and the remaining entry must be the earlier phrase.
        StartApp.idleUntil(() -> stored.size() == 1, 5000);
        assertEquals("hello", stored.get(0).get("des_content"));
        StartApp.idleUntil(() -> "N".equals(field(history, 0, "collected")), 3000);
        assertEquals("N", LfyApplication.getDbHelper(main).getInterpretRecordDao().queryForId(record.getId()).getIscollected());
    }

    @Test
    public void starringLoggedOutOpensTheLoginThatReturnsToTheApp() throws Exception {
        // No logIn here, so starring has no account to store under and must redirect instead.
        ListView phrases = phrases();
        tap(phrases, 0, R.id.ibtn_collect);
        Intent login = shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LfyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The "from" extra tells the login screen where the request came from; after signing in,
        // the test expects MainActivity next, not a return to the bare scene screen.
        assertEquals("collection", login.getStringExtra("from"));
        // The star must not have reached the server while logged out.
        assertTrue(server.users.get("lilei").collects.isEmpty());

        LfyLoginActivity screen = StartApp.start(LfyLoginActivity.class, login);
        StartApp.type(screen, R.id.edt_username, "lilei");
        StartApp.type(screen, R.id.edt_pwd, "123456");
        StartApp.click(screen, R.id.ibtn_login);
        StartApp.idleUntil(screen::isFinishing, 8000);
        assertEquals(MainActivity.class, StartApp.next(screen).getClass());
    }

    @Test
    public void theFavouritesScreenPagesDeletesAndClears() throws Exception {
        logIn();
        List<Map<String, Object>> stored = server.users.get("lilei").collects;
        // Twelve favourites make two pages: the screen first shows 10, and one pull-up loads the
        // remaining 2.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", i);
            row.put("src_content", "text " + i);
            row.put("des_content", "translation " + i);
            stored.add(row);
        }
        InterpretRecordDB record = new InterpretRecordDB();
        record.setUsername("lilei");
        record.setText("text 1");
        record.setTranslation("translation 1");
        // Local record that matches favourite 1 and is marked collected, so deleting that
        // favourite must also reset this record to "N".
        record.setIscollected("Y");
        LfyApplication.getDbHelper(RuntimeEnvironment.getApplication()).getInterpretRecordDao().create(record);

        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        StartApp.click(main, R.id.rl_me_collect);
        CollectionActivity favourites = (CollectionActivity) StartApp.next(main);
        StartApp.idleUntil(() -> favourites.dataList.size() == 10, 5000);
        favourites.refreshListView.doPullLoading();
        StartApp.idleUntil(() -> favourites.dataList.size() == 12, 5000);
        assertEquals("text 12", favourites.dataList.get(11).get("text"));

        // Deletes row 0 ("text 1"); the server list falls from 12 to 11 and the matching local
        // record is un-starred.
        tap(favourites.listView, 0, R.id.ibtn_delete);
        StartApp.idleUntil(() -> favourites.dataList.size() == 11, 5000);
        assertEquals(11, stored.size());
        assertEquals("N", LfyApplication.getDbHelper(favourites).getInterpretRecordDao().queryForId(record.getId()).getIscollected());

        // Clear-all first asks for confirmation; only the positive button empties both the screen
        // list and the server list.
        StartApp.click(favourites, R.id.iv_delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(() -> favourites.dataList.isEmpty(), 5000);
        assertTrue(stored.isEmpty());
    }

    @Test
    public void copyingAPhrasePutsItOnTheClipboard() throws Exception {
        ListView phrases = phrases();
        tap(phrases, 0, R.id.ibtn_copy);
        // Copying does not write the clipboard directly: it opens a confirmation dialog activity,
        // and only its OK button copies.
        Intent copy = shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.selvifen.lfy.dialog.AlertDialog dialog = StartApp.start(com.selvifen.lfy.dialog.AlertDialog.class, copy);
        StartApp.click(dialog, R.id.btn_ok);
        ClipboardManager clipboard = (ClipboardManager) dialog.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the row's Chinese "text" followed by a newline and its translation.
        assertEquals(field(phrases, 0, "text") + "\nhello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharingAPhraseToWeChatAndBySmsKeepsTheTextAndTheLink() throws Exception {
        ListView phrases = phrases();
        String phrase = field(phrases, 0, "text") + "\nhello";
        // Each pass re-taps the share button because each pick closes the board; the two shares
        // land in ShareAction.shared in loop order.
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS}) {
            tap(phrases, 0, R.id.ibtn_other);
            ShareAction.openBoard.pick(platform);
        }
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.shared.get(0).platform);
        assertEquals(phrase, ShareAction.shared.get(0).text);
        assertEquals(SHARE_MEDIA.SMS, ShareAction.shared.get(1).platform);
        // SMS gets the same text as WeChat plus one extra line holding a link; WeChat gets the
        // bare phrase.
        assertEquals(phrase + "\nhttp://www.translator.example", ShareAction.shared.get(1).text);
    }
}

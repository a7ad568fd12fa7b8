/*
 * Tests scene browsing, downloading, playback, search and the offline dictionary against a local
 * LfyServer. sceneList opens the scene list twice so later steps see scenes read back from the
 * phone, and row looks rows up by name, because row positions follow the server's order. Downloads
 * are checked both on disk under DownloadManager.TRANSLATE_PATH and by each row's download_type,
 * where "0" means not yet downloaded.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.download.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    LfyServer server;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        // Releases the database helper singleton so each test starts without a connection held
        // over from an earlier one.
        com.selvifen.lfy.db.DatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).release();
    }

    static int row(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches by substring of the row's "text"; String.valueOf turns a missing value into
            // "null", so such rows never match, and -1 is returned if no row matches.
            if (String.valueOf(((Map) adapter.getItem(i)).get("text")).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The scene list opened a second time, once the server has answered both opens: the first
     * stores the scenes, the second lists them from the phone (a download finished before the
     * answer would be merged with the list as it was read at the start).
     */
    static SceneListActivity sceneList(LfyServer server, Intent open) throws Exception {
        StartApp.start(SceneListActivity.class, open);
        StartApp.idleUntilRequested(server, "getScenesList", 5000);
        SceneListActivity scenes = StartApp.start(SceneListActivity.class, open);
        StartApp.idleUntil(() -> {
            // The server appends requests as they arrive, so the list is read while holding the
            // server's lock.
            synchronized (server) {
                return server.requests.stream().filter(r -> r.contains("getScenesList")).count() == 2;
            }
        }, 5000);
        // The condition never holds, so this only gives the second answer 300 ms to reach the list
        // before the caller reads it.
        StartApp.idleUntil(() -> false, 300);
        return scenes;
    }

    @Test
    public void aSceneDownloadsUnzipsAndOpensFromMyDownloadsWithItsPhrases() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.iv_normal);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The extra key is spelled "categroy" in the intent; 2 is the category these tests use.
        assertEquals(2, open.getIntExtra("categroy", 0));
        SceneListActivity scenes = sceneList(server, open);
        ListView list = (ListView) scenes.findViewById(R.id.listview_categroy);
        int hotel = row(list.getAdapter(), "Hotel");
        assertTrue(row(list.getAdapter(), "Airport") >= 0);
        assertEquals("0", ((Map) list.getAdapter().getItem(hotel)).get("download_type"));

        android.view.View view = list.getAdapter().getView(hotel, null, list);
        // The download is started from the row's progress area, not by clicking the row itself.
        view.findViewById(R.id.jindu_layout_id).performClick();
        File audio = new File(DownloadManager.TRANSLATE_PATH, "2011/60001.wav");
        // Each poll looks the Hotel row up again, because the adapter's items may be replaced
        // while the download runs.
        StartApp.idleUntil(() -> audio.exists() && !"0".equals(((Map) list.getAdapter().getItem(row(list.getAdapter(), "Hotel"))).get("download_type")), 8000);
        assertTrue(audio.exists());
        assertNotEquals("0", ((Map) list.getAdapter().getItem(row(list.getAdapter(), "Hotel"))).get("download_type"));

        MeDownLoadActivity downloads = StartApp.start(MeDownLoadActivity.class, new Intent());
        ListAdapter mine = ((com.selvifen.pulltorefresh.PullToRefreshListView) downloads.findViewById(R.id.lv_download)).getRefreshableView().getAdapter();
        assertTrue(row(mine, "Hotel") >= 0);
        // A null parent is enough here because only the row's click is needed, not its layout.
        mine.getView(row(mine, "Hotel"), null, null).performClick();
        Change_SceneDetailsActivity scene = StartApp.start(Change_SceneDetailsActivity.class, shadowOf(downloads).getNextStartedActivity());
        assertEquals("I would like to book a hotel room", ((Map) phrases(scene, 2).getAdapter().getItem(0)).get("translation"));
        // The Hotel scene is expected to have two child types.
        assertEquals(2, scene.childTypes.size());
    }

    @Test
    public void downloadAllAfterTheConfirmLeavesEveryScenDownloaded() throws Exception {
        Intent open = new Intent().putExtra("categroy", 2);
        SceneListActivity scenes = sceneList(server, open);
        StartApp.click(scenes, R.id.iv_download_all);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View confirmButton = null;
        // Searches the confirm dialog's view tree breadth-first; each Button found replaces the
        // previous one, so the one clicked is the last Button in that order.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(confirm.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.Button) {
                confirmButton = v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        confirmButton.performClick();
        File airport = new File(DownloadManager.TRANSLATE_PATH, "2021/60101.wav");
        File checkOut = new File(DownloadManager.TRANSLATE_PATH, "2012/60003.wav");
        // downloadingAll stays true while the queue runs; 15000 ms covers the downloads of every
        // scene.
        StartApp.idleUntil(() -> !scenes.downloadingAll, 15000);
        // One file from each of two scenes must exist: Airport (2021) and Check-out (2012).
        assertTrue(airport.exists() && checkOut.exists());
        ListView list = (ListView) scenes.findViewById(R.id.listview_categroy);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals("0", ((Map) list.getAdapter().getItem(i)).get("download_type"));
        }
    }

    /** The phrases of the scene's shown part, once they are listed. */
    static ListView phrases(Change_SceneDetailsActivity scene, int count) throws Exception {
        // The list view may not exist yet, so the null check guards the cast, and the wait also
        // requires exactly count rows.
        StartApp.idleUntil(() -> scene.findViewById(R.id.lv_chinese_english) != null
                && ((com.selvifen.pulltorefresh.PullToRefreshListView) scene.findViewById(R.id.lv_chinese_english)).getRefreshableView().getCount() == count, 5000);
        return ((com.selvifen.pulltorefresh.PullToRefreshListView) scene.findViewById(R.id.lv_chinese_english)).getRefreshableView();
    }

    @Test
    public void aSceneShowsItsPhrasesAndPlaysTheirAudioOrSpeaks() throws Exception {
        Intent open = new Intent().putExtra("categroy", 2);
        SceneListActivity scenes = sceneList(server, open);
        ListView list = (ListView) scenes.findViewById(R.id.listview_categroy);
        list.getAdapter().getView(row(list.getAdapter(), "Airport"), null, list).performClick();
        Change_SceneDetailsActivity airport = (Change_SceneDetailsActivity) StartApp.next(scenes);
        assertEquals("I want to go to the airport", ((Map) phrases(airport, 2).getAdapter().getItem(0)).get("translation"));

        StartApp.start(MainActivity.class, new Intent());
        File hello = new File(DownloadManager.TRANSLATE_PATH, "200/7001.wav");
        StartApp.idleUntil(hello::exists, 5000);
        Change_SceneDetailsActivity scene = StartApp.start(Change_SceneDetailsActivity.class, new Intent()
                .putExtra("childId", 100).putExtra("isneedUpdate", "0").putExtra("title", "问候 Greetings"));
        ListView phrases = phrases(scene, 3);
        assertEquals(3, phrases.getAdapter().getCount());
        assertEquals("hello", ((Map) phrases.getAdapter().getItem(0)).get("translation"));

        // Gives the shadow player a 600 ms duration for this file, so the player can be prepared
        // and played.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(DownloadManager.TRANSLATE_PATH + "/200/7001.wav"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600, 0));
        java.util.List<String> played = new java.util.ArrayList<>();
        // Records each MediaPlayer created, so a count of one after the first tap shows that
        // tapping plays the phrase's file.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add("player"));
        android.view.View first = phrases.getAdapter().getView(0, null, phrases);
        first.findViewById(R.id.ibtn_player_translation).performClick();
        assertEquals(1, played.size());
        android.view.View third = phrases.getAdapter().getView(2, null, phrases);
        third.findViewById(R.id.ibtn_player_translation).performClick();
        // The third phrase, "goodbye", is expected to be spoken through the synthesizer instead,
        // and its lastText is polled until it shows up.
        StartApp.idleUntil(() -> "goodbye".equals(com.selvifen.lfy.LfyApplication.getInstance().speechSynthesizer.lastText), 3000);
        assertEquals("goodbye", com.selvifen.lfy.LfyApplication.getInstance().speechSynthesizer.lastText);
    }

    @Test
    public void searchShowsMatchingPhrasesPagesOnAndStartsAgain() throws Exception {
        SceneSearchActivity search = StartApp.start(SceneSearchActivity.class, new Intent());
        StartApp.type(search, R.id.searchEdText, "hotel");
        android.view.View edit = search.findViewById(R.id.searchEdText);
        edit.requestFocus();
        // Search reads the focused view, so the focus is set both on the view and on the
        // activity's shadow before the button is pressed.
        shadowOf(search).setCurrentFocus(edit);
        StartApp.click(search, R.id.searchBtn);
        StartApp.idleUntilRequested(server, "queryScenesDetailList", 5000);
        ListView list = search.listView;
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(String.valueOf(((Map) list.getAdapter().getItem(0)).get("translation")).contains("hotel"));
        search.refreshListView.doPullLoading();
        // Pulling up requests page 2, seen in the request body as "startpage":"2".
        StartApp.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("\"startpage\":\"2\"")), 5000);
        StartApp.idleUntil(() -> false, 300);
        StartApp.type(search, R.id.searchEdText, "airport");
        StartApp.click(search, R.id.searchBtn);
        // A new search replaces the earlier results instead of adding to them: three hotel rows
        // become one airport row.
        StartApp.idleUntil(() -> list.getAdapter().getCount() == 1, 5000);
        assertEquals("I want to go to the airport", ((Map) list.getAdapter().getItem(0)).get("translation"));

        StartApp.type(search, R.id.searchEdText, "");
        StartApp.click(search, R.id.searchBtn);
        // Checked at once, without waiting: an empty query clears the list without asking the
        // server.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theFirstStartUnpacksTheAudioAndSeedsTheScenes() throws Exception {
        StartApp.start(MainActivity.class, new Intent());
        File hello = new File(DownloadManager.TRANSLATE_PATH, "200/7001.wav");
        StartApp.idleUntil(hello::exists, 5000);
        // The unpacked file is decoded back to the spoken word and compared with "hello".
        assertEquals("hello", com.iflytek.cloud.Wav.hearWav(java.nio.file.Files.readAllBytes(hello.toPath())));
        // The first start also writes the scene categories to the local database; category 2 is
        // expected to begin with the Greetings scene.
        java.util.List<com.selvifen.lfy.bean.Child> seeded = new com.selvifen.lfy.db.ChildTypeDao(RuntimeEnvironmentHolder.app()).getChildrenByCategory(2);
        assertEquals("问候 Greetings", seeded.get(0).getName());
    }

    @Test
    public void theOfflineDictionaryFindsAWordByChineseAndByPinyin() throws Exception {
        StartApp.start(MainActivity.class, new Intent());
        File dictionary = new File(com.selvifen.lfy.utils.Util.DATABASE_PATH, "dictionary.db");
        // The dictionary database is copied on first start, so the test waits until the file is no
        // longer empty.
        StartApp.idleUntil(() -> dictionary.length() > 0, 5000);
        SearchActivity search = StartApp.start(SearchActivity.class, new Intent());
        java.util.List chinese = search.search("你好");
        assertEquals("hello nihao", ((com.selvifen.lfy.bean.Words) chinese.get(0)).getEnglish());
        // Pinyin input without tones must also find the word.
        java.util.List pinyin = search.search("jichang");
        assertEquals("机场", ((com.selvifen.lfy.bean.Words) pinyin.get(0)).getChinese());

        SceneDetailsActivity details = StartApp.start(SceneDetailsActivity.class, new Intent().putExtra("childId", 2));
        // No request is made here, so a fixed 300 ms wait lets the scene read its words from the
        // local dictionary.
        StartApp.idleUntil(() -> false, 300);
        ListAdapter words = ((com.selvifen.pulltorefresh.PullToRefreshListView) details.findViewById(R.id.lv_chinese_english))
                .getRefreshableView().getAdapter();
        assertTrue(row(words, "火车站") >= 0);
    }

    /**
     * Gives the rest of the test a short way to reach the Robolectric application context.
     */
    static class RuntimeEnvironmentHolder {
        static android.content.Context app() {
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }
}

/*
 * Robolectric tests of the app's start, each against a fresh LfyServer whose request log and data
 * files the assertions compare with what the app did. They cover a logged-out launch that fetches
 * the guide image and moves through splash, guide, presentation and main; a launch with a stored
 * login that loads the friends; the update offer on the main screen; and a push broadcast that
 * raises a notice opening the app.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.config.ApiConfig;
import com.selvifen.lfy.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    LfyServer server;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
    }

    boolean requested(String name) {
        // Reads the server's request list while holding the server's lock. Any entry containing
        // name as a substring counts, so "updateApkG20" matches a whole request line.
        synchronized (server) {
            return server.requests.stream().anyMatch(r -> r.contains(name));
        }
    }

    @Test
    public void startLoggedOutFetchesTheGuideImageThenGuideThenMain() throws Exception {
        Activity splash = StartApp.launch();
        assertTrue(splash instanceof SplashActivity);
        Intent[] service = new Intent[1];
        // Robolectric records started services but does not run them. The assignment inside the
        // condition keeps the first recorded intent, which is then run by hand.
        StartApp.idleUntil(() -> (service[0] = shadowOf(splash).peekNextStartedService()) != null, 5000);
        assertTrue(requested("GET http://api.translator.example/lfy-g20/guidePhoto"));
        assertEquals("guide_1.png", service[0].getStringExtra("filename"));

        DownloadService downloadService = Robolectric.buildService(DownloadService.class, service[0]).create().get();
        downloadService.onStartCommand(service[0], 0, 1);
        File saved = new File(Environment.getExternalStorageDirectory() + ApiConfig.DOWNLOAD_DIR_PATH, "guide_1.png");
        // The expected size is that of the server's own copy of the image, so a partly written
        // file does not pass.
        long size = new File(LfyServer.DATA, "images/guide_1.png").length();
        StartApp.idleUntil(() -> com.easemob.applib.b.a.a().u() != null && saved.length() == size, 5000);
        assertEquals(saved.getPath(), com.easemob.applib.b.a.a().u());
        assertEquals("guide_1.png", com.easemob.applib.b.a.a().t());
        assertEquals(size, saved.length());

        // Two start commands in a row each save their own image under their own name.
        String base = service[0].getStringExtra("image_path").replace("guide_1.png", "");
        String[] names = { "avatar_jim.png", "avatar_lilei.png" };
        for (String name : names) {
            // Both commands are issued before either file is checked, each with its own filename,
            // to show one download neither overwrites nor cuts short the other.
            downloadService.onStartCommand(new Intent().putExtra("image_path", base + name).putExtra("filename", "copy_" + name), 0, 2);
        }
        for (String name : names) {
            File copy = new File(saved.getParentFile(), "copy_" + name);
            long length = new File(LfyServer.DATA, "images/" + name).length();
            StartApp.idleUntil(() -> copy.length() == length, 5000);
            assertEquals(length, copy.length());
        }

        StartApp.idleUntil(splash::isFinishing, 5000);
        Activity guide = StartApp.next(splash);
        assertTrue(guide instanceof GuideActivity);
        StartApp.swipeLeft(guide);
        assertFalse(guide.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
        ProductPresentationActivity presentation = (ProductPresentationActivity) StartApp.next(guide);
        assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) presentation
                .findViewById(R.id.iv_background)).getDrawable()).getBitmap() != null);
        StartApp.click(presentation, R.id.rl_skip);
        assertTrue(StartApp.next(presentation) instanceof MainActivity);

        presentation = StartApp.start(ProductPresentationActivity.class, new Intent());
        // A fresh presentation left alone for 4 s of main-looper time must move on to the main
        // screen without a tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(StartApp.next(presentation) instanceof MainActivity);
    }

    @Test
    public void startWithStoredLoginLoadsTheFriends() throws Exception {
        EMClient.getInstance().login("lilei", server.users.get("lilei").password, new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                // The chat client must be logged in first. Any login error fails the test from
                // inside the callback.
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        String token = server.issueToken("lilei");
        LfyApplication.getInstance().setUsername("lilei");
        // The app's own login is a token issued by the server and stored with the username. The
        // launch must reuse both without asking.
        LfyApplication.getInstance().saveToken(token);
        UserManager userManager = (UserManager) UserManager.getInstance();

        StartApp.launch();
        // The friend-list request carries the username and that token as JSON. The test waits for
        // both the request and jim in the loaded map.
        String request = "FriendsListByname/ {\"username\":\"lilei\",\"token\":\"" + token + "\"}";
        StartApp.idleUntil(() -> requested(request) && userManager.getFriendsMap().containsKey("jim"), 5000);

        assertTrue(requested(request));
        assertEquals("韩梅梅", userManager.getFriendsMap().get("hanmeimei").getNick());
        assertEquals("Jim Green", userManager.getFriendsMap().get("jim").getNick());
        // The map holds an item_new_friends entry besides the real friends and must not hold
        // lilei, the user, itself.
        assertTrue(userManager.getFriendsMap().containsKey("item_new_friends"));
        assertFalse(userManager.getFriendsMap().containsKey("lilei"));
    }

    @Test
    public void mainScreenOffersTheUpdateOnlyWhenTheServerHasANewerVersion() throws Exception {
        StartApp.start(MainActivity.class, new Intent());
        StartApp.idleUntil(() -> requested("updateApkG20"), 5000);
        // The condition never holds, so this waits 300 ms more for a dialog that must not appear.
        StartApp.idleUntil(() -> false, 300);
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the server's latest version makes a second main screen offer the update.
        server.latestVersion = "1.8";
        StartApp.start(MainActivity.class, new Intent());
        StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.selvifen.lfy.R.string.version_update_title),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aPushBroadcastShowsItsNoticeAndTheNoticeOpensTheApp() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package, so only the app's own receiver can take
        // it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("alert", "New phrases are ready"));
        // Idling the main looper delivers the broadcast and lets the receiver post its notice.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New phrases are ready", shadowOf(notice).getContentText().toString());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }
}

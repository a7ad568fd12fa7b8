/*
 * Tests the profile ("Me") tab, the profile editor, password change and logout, the settings
 * screen and the about screen against a local LfyServer. edit and pickPicture drive the editor's
 * dialogs and its gallery-then-crop flow by feeding results back to the activity. Most checks wait
 * for the server's stored user to change and then for the screen to show the same value. Logging
 * in reuses FavouritesTest.logIn, so these tests run as the same test account.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    LfyServer server;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        LfyApplication.dbHelper = null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the row's dialog, types into its field and confirms. */
    static void edit(MyInformationActivity me, int row, int field, String value) {
        // Clicking the row is what creates the dialog, so the latest alert dialog is read only
        // after the click.
        StartApp.click(me, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks a picture in the gallery and crops it, as the popup's album entry asks. */
    static void pickPicture(MyInformationActivity me, int row) {
        StartApp.click(me, row);
        // The avatar and background rows open a popup rather than a dialog; its album entry starts
        // the gallery pick for a result.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        // Answers the gallery request with a content URI, which makes the activity start a second
        // request, the crop.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The returned bitmap is sized from the crop request's own outputX and outputY extras, so
        // it matches what the activity asked for.
        Bitmap cropped = Bitmap.createBitmap(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), Bitmap.Config.ARGB_8888);
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    @Test
    public void theMeTabShowsTheProfileOnceLoggedInAndItsAvatarOpensMyInformation() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        // Logged out, the name field shows the no_login string instead of a nickname.
        assertEquals(main.getString(R.string.no_login), text(main, R.id.tv_username));

        FavouritesTest.logIn();
        // A new MainActivity is started after login so the Me tab is built with the signed-in
        // profile.
        main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        assertEquals(server.users.get("lilei").nickname, text(main, R.id.tv_username));
        assertEquals(server.users.get("lilei").signature, text(main, R.id.sss));
        // The sex icon is visible only once a profile with a sex is loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_sex).getVisibility());
        StartApp.click(main, R.id.iv_userlog);
        assertTrue(StartApp.next(main) instanceof MyInformationActivity);
    }

    @Test
    public void eachProfileFieldIsStoredOnTheServerAndShownBack() throws Exception {
        FavouritesTest.logIn();
        MyInformationActivity me = StartApp.start(MyInformationActivity.class, new Intent());
        LfyServer.User lilei = server.users.get("lilei");

        edit(me, R.id.rl_nickname, R.id.tv_dialog_new_userpwd, "Ally");
        StartApp.idleUntil(() -> "Ally".equals(lilei.nickname) && text(me, R.id.tv_nickname).equals("Ally"), 5000);
        // The new nickname must also reach EMClient, not only the server and the label.
        assertEquals("Ally", EMClient.nickOf("lilei"));
        edit(me, R.id.rl_nickname, R.id.tv_dialog_new_userpwd, "Allison Lee");
        // Nicknames are cut to ten characters: "Allison Lee" has 11, so the server stores "Allison
        // Le".
        StartApp.idleUntil(() -> "Allison Le".equals(lilei.nickname), 5000);
        assertEquals("Allison Le", lilei.nickname);

        StartApp.click(me, R.id.rl_sex);
        long now = SystemClock.uptimeMillis();
        // The girl row is driven by a touch-down event at (1, 1) instead of performClick, so this
        // row must react to touch, not to click.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rl_girl)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The server stores "f" while the label shows "女"; both must change before the test moves
        // on.
        StartApp.idleUntil(() -> "f".equals(lilei.sex) && "女".equals(me.sexText.getText().toString()), 5000);
        assertEquals("f", com.easemob.applib.b.a.a().l());

        edit(me, R.id.rl_Signature, R.id.tv_dialog_new_userpwd, "Hello there");
        StartApp.idleUntil(() -> "Hello there".equals(lilei.signature) && me.signatureText.getText().toString().equals("Hello there"), 5000);

        edit(me, R.id.rl_mobile, R.id.edt_dialog_mobile, "123");
        // The condition never holds, so this only lets background work run for 300 ms; the short
        // number "123" is rejected and the old phone number stays.
        StartApp.idleUntil(() -> false, 300);
        assertEquals("13800000001", lilei.telphone);
        edit(me, R.id.rl_mobile, R.id.edt_dialog_mobile, "13800000002");
        StartApp.idleUntil(() -> "13800000002".equals(lilei.telphone) && me.mobileText.getText().toString().equals("13800000002"), 5000);

        pickPicture(me, R.id.rl_avatar);
        // The server records each uploaded image in madeImages, so the wait checks that the path
        // now saved on the user points at a real upload.
        StartApp.idleUntil(() -> server.madeImages.containsKey(lilei.imagepath), 5000);
        StartApp.idleUntil(() -> com.easemob.applib.b.a.a().n().endsWith(lilei.imagepath), 3000);
        pickPicture(me, R.id.rl_background);
        // backphoto is null until a background is uploaded, hence the null check before the
        // lookup.
        StartApp.idleUntil(() -> lilei.backphoto != null && server.madeImages.containsKey(lilei.backphoto), 5000);
        StartApp.idleUntil(() -> com.easemob.applib.b.a.a().v().endsWith(lilei.backphoto), 3000);
    }

    @Test
    public void theServerRefusesAWrongOldPasswordAndTheNewOneLogsIn() throws Exception {
        FavouritesTest.logIn();
        MyInformationActivity me = StartApp.start(MyInformationActivity.class, new Intent());
        String before = server.users.get("lilei").password;
        StartApp.click(me, R.id.rl_password);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tv_dialog_old_userpwd)).setText("wrong1");
        ((EditText) dialog.findViewById(R.id.tv_dialog_new_userpwd)).setText("654321");
        ((EditText) dialog.findViewById(R.id.tv_dialog_new_reuserpwd)).setText("654321");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A rejected change leaves nothing to wait on, so the test waits for the
        // UpdateUserPassword request itself and then checks the stored password is unchanged.
        StartApp.idleUntilRequested(server, "UpdateUserPassword", 5000);
        assertEquals(before, server.users.get("lilei").password);

        StartApp.click(me, R.id.rl_password);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tv_dialog_old_userpwd)).setText("123456");
        ((EditText) dialog.findViewById(R.id.tv_dialog_new_userpwd)).setText("654321");
        ((EditText) dialog.findViewById(R.id.tv_dialog_new_reuserpwd)).setText("654321");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server keeps the MD5 of the password, so the new one is compared in hashed form.
        StartApp.idleUntil(() -> LfyServer.md5("654321").equals(server.users.get("lilei").password), 5000);

        StartApp.click(me, R.id.rl_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout is confirmed by EMClient no longer reporting an earlier login, which happens
        // after the confirm dialog's positive button.
        StartApp.idleUntil(() -> !EMClient.getInstance().isLoggedInBefore(), 5000);
        LfyLoginActivity login = StartApp.start(LfyLoginActivity.class, new Intent());
        StartApp.type(login, R.id.edt_username, "lilei");
        StartApp.type(login, R.id.edt_pwd, "654321");
        StartApp.click(login, R.id.ibtn_login);
        StartApp.idleUntil(login::isFinishing, 8000);
        // Signing in with the new password must succeed and finish the login screen.
        assertTrue(login.isFinishing());

        com.easemob.applib.b.a.a().a(1);
        me = StartApp.start(MyInformationActivity.class, new Intent());
        // After the preceding call, a freshly started editor hides the password row.
        assertEquals(View.GONE, me.findViewById(R.id.rl_password).getVisibility());
    }

    @Test
    public void theSettingsAreStoredAndReadByWhatUsesThemAndTheCacheIsCleaned() throws Exception {
        // A 2048-byte file in the cache directory makes the cache size shown below start at "2KB".
        java.nio.file.Files.write(new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin").toPath(), new byte[2048]);
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        StartApp.click(main, R.id.rl_me_setting);
        LfySettingActivity settings = (LfySettingActivity) StartApp.next(main);
        com.easemob.applib.model.e model = com.easemob.applib.a.a.o().n();
        boolean sound = model.h();
        StartApp.click(settings, R.id.rl_switch_sound);
        // Each switch row flips the stored setting, so it is checked against its value read before
        // the click.
        assertEquals(!sound, model.h());
        boolean autoplay = LfyApplication.getInstance().isAutoPlayer();
        StartApp.click(settings, R.id.rl_switch_autoplay);
        assertEquals(!autoplay, LfyApplication.getInstance().isAutoPlayer());
        StartApp.click(settings, R.id.ll_setting_boy_choose);
        StartApp.click(settings, R.id.rbtn_lfy_setting_speed_fast);
        // Speaking a phrase is what makes the player apply the chosen voice and speed to the
        // synthesizer, so the parameters are read only after this call.
        com.selvifen.lfy.utils.Kdxf_TTSPlayer.getInstense().TTSPlay("你好", "chen", "");
        com.iflytek.cloud.SpeechSynthesizer voice = LfyApplication.getInstance().speechSynthesizer;
        // After choosing the male voice and the fast speed, the synthesizer is expected to get
        // voice name "xiaofeng" and speed "65".
        assertEquals("xiaofeng", voice.getParameter(com.iflytek.cloud.SpeechConstant.VOICE_NAME));
        assertEquals("65", voice.getParameter(com.iflytek.cloud.SpeechConstant.SPEED));

        assertEquals("2KB", text(settings, R.id.tv_cache_size));
        StartApp.click(settings, R.id.rl_clean_cache);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cleaning runs after the confirm dialog; an empty cache is shown as "0.0Byte", not "0KB".
        StartApp.idleUntil(() -> text(settings, R.id.tv_cache_size).equals("0.0Byte"), 3000);
        assertEquals("0.0Byte", text(settings, R.id.tv_cache_size));
    }

    @Test
    public void aboutShowsTheVersionAndAgreementSendsFeedbackAndDownloadsANewerVersion() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        StartApp.click(main, R.id.rl_me_about);
        AboutActivity about = (AboutActivity) StartApp.next(main);
        assertEquals("V1.7", text(about, R.id.tv_version));
        StartApp.click(about, R.id.rl_copy);
        Activity agreement = StartApp.next(about);
        // The agreement screen is checked by searching every text in its view tree for the
        // protocol string.
        assertTrue(StartApp.texts(agreement.getWindow().getDecorView()).contains(about.getString(R.string.protocol_text)));

        StartApp.click(about, R.id.rl_feedback);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) feedback.findViewById(R.id.tv_dialog_new_userpwd)).setText("great app");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Feedback is sent asynchronously; the server keeps each one as a map with its "content".
        StartApp.idleUntil(() -> !server.feedbacks.isEmpty(), 5000);
        assertEquals("great app", server.feedbacks.get(0).get("content"));

        StartApp.click(about, R.id.rl_versions);
        StartApp.idleUntilRequested(server, "updateApkG20", 5000);
        // A fixed 300 ms wait after the version request lets the "latest version" toast appear
        // before it is read.
        StartApp.idleUntil(() -> false, 300);
        assertEquals(about.getString(R.string.latest_version), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Raising the server's version above the installed "V1.7" makes the next check offer an
        // update instead of the toast.
        server.latestVersion = "1.8";
        StartApp.click(about, R.id.rl_versions);
        // The update prompt is the first alert that is neither the checking progress dialog nor
        // the earlier feedback dialog.
        StartApp.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog() != feedback, 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming downloads the APK and then starts the installer, so the wait is for any
        // started activity, up to 8000 ms.
        StartApp.idleUntil(() -> shadowOf(about).peekNextStartedActivity() != null, 8000);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File apk = new java.io.File(install.getData().getPath());
        // The downloaded file must match, byte for byte, the APK the server serves under
        // "Longfanyi.apk".
        assertTrue(java.util.Arrays.equals(server.madeImages.get("Longfanyi.apk"), java.nio.file.Files.readAllBytes(apk.toPath())));
    }
}

/*
 * Drives the account screens as a user would: registration with mobile binding, password login, QQ
 * login, password reset by SMS code, logout, and being signed out from elsewhere. Each test starts
 * a fresh LfyServer. Activities are started directly, filled through StartApp.type and clicked
 * through StartApp.click. The tests then poll the main looper until the screen finishes, and check
 * server state, the chat client and the intent the screen started.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    LfyServer server;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
    }

    /**
     * Returns the intent the activity started, without starting the activity it names.
     */
    Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Starts login with the given "from" extra, fills both fields and clicks once. It does not
     * wait, so callers poll for the outcome themselves.
     */
    LfyLoginActivity logIn(String from, String username, String password) throws Exception {
        LfyLoginActivity login = StartApp.start(LfyLoginActivity.class, new Intent().putExtra("from", from));
        StartApp.type(login, R.id.edt_username, username);
        StartApp.type(login, R.id.edt_pwd, password);
        StartApp.click(login, R.id.ibtn_login);
        return login;
    }

    @Test
    public void registerLogsInThenBindsTheMobile() throws Exception {
        LfyRegisterActivity register = StartApp.start(LfyRegisterActivity.class, new Intent().putExtra("from", "toCollectionActivity"));
        StartApp.type(register, R.id.edt_username, "alice");
        StartApp.type(register, R.id.edt_pwd, "secret1");
        // Mismatched passwords must set an error on the repeat field, and must not create the user
        // on the server.
        StartApp.type(register, R.id.edt_re_pwd, "secret2");
        StartApp.click(register, R.id.iv_register);
        assertNotNull(((EditText) register.findViewById(R.id.edt_re_pwd)).getError());
        assertFalse(server.users.containsKey("alice"));

        // With matching passwords, registration creates the user, logs in, finishes, and starts
        // the mobile binding screen.
        StartApp.type(register, R.id.edt_re_pwd, "secret1");
        StartApp.click(register, R.id.iv_register);
        StartApp.idleUntil(() -> register.isFinishing(), 8000);
        assertTrue(server.users.containsKey("alice"));
        assertEquals("alice", EMClient.getInstance().getCurrentUser());
        Intent mobile = next(register);
        assertEquals(LfyRegisterMobileActivity.class.getName(), mobile.getComponent().getClassName());

        // The binding screen starts from the intent registration produced, extras included. The
        // number must be stored both on the server and in the app-side value read through o(). The
        // flow then ends at CollectionActivity.
        LfyRegisterMobileActivity bind = StartApp.start(LfyRegisterMobileActivity.class, mobile);
        StartApp.type(bind, R.id.edt_mobile, "13800138000");
        StartApp.click(bind, R.id.rl_submit);
        StartApp.idleUntil(() -> bind.isFinishing(), 5000);
        assertEquals("13800138000", server.users.get("alice").telphone);
        assertEquals("13800138000", com.easemob.applib.b.a.a().o());
        assertEquals(CollectionActivity.class.getName(), next(bind).getComponent().getClassName());
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() throws Exception {
        // An empty password sets a field error, and no token request reaches the server.
        LfyLoginActivity empty = logIn("chat", "lilei", "");
        assertNotNull(((EditText) empty.findViewById(R.id.edt_pwd)).getError());
        assertTrue(server.requests.isEmpty() || server.requests.stream().noneMatch(r -> r.contains("AppGetToken")));

        // A wrong password does reach the token request, yet leaves the chat client logged out and
        // the screen open.
        LfyLoginActivity wrong = logIn("chat", "lilei", "654321");
        StartApp.idleUntilRequested(server, "AppGetToken", 5000);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertFalse(wrong.isFinishing());

        // With the right password the screen finishes. The server maps the stored token to the
        // user, and the contact list holds nicknames. With a null "from", the next screen is
        // MainActivity.
        LfyLoginActivity right = logIn(null, "lilei", "123456");
        StartApp.idleUntil(() -> right.isFinishing(), 8000);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("lilei", server.tokens.get(LfyApplication.getInstance().getToken()));
        assertEquals("李雷", com.easemob.applib.b.a.a().j());
        assertEquals("Jim Green", ((UserManager) UserManager.getInstance()).getContactList().get("jim").getNick());
        assertEquals(MainActivity.class.getName(), next(right).getComponent().getClassName());
    }

    @Test
    public void qqLoginRegistersTheUserOrCancels() throws Exception {
        // No QQ profile has been set for this click, and the expected result is the
        // cancelled-authorization toast.
        LfyLoginActivity cancelled = StartApp.start(LfyLoginActivity.class, new Intent());
        StartApp.click(cancelled, R.id.iv_login_qq);
        assertEquals(cancelled.getString(R.string.Authority_canel), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Once a QQ profile is set, login registers a user named "qq_" plus the openid, keeps the
        // nickname, and stores the gender as "m".
        java.util.Map<String, String> profile = new java.util.HashMap<>();
        profile.put("openid", "QQ123");
        profile.put("screen_name", "小明");
        profile.put("gender", "男");
        profile.put("profile_image_url", "http://qq.example/avatar.png");
        com.umeng.socialize.UMShareAPI.setProfile(com.umeng.socialize.bean.SHARE_MEDIA.QQ, profile);
        LfyLoginActivity login = StartApp.start(LfyLoginActivity.class, new Intent());
        StartApp.click(login, R.id.iv_login_qq);
        StartApp.idleUntil(() -> login.isFinishing(), 8000);
        assertEquals("qq_QQ123", EMClient.getInstance().getCurrentUser());
        assertEquals("小明", server.users.get("qq_QQ123").nickname);
        assertEquals("m", server.users.get("qq_QQ123").sex);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ForgetPasswordActivity forget = StartApp.start(ForgetPasswordActivity.class, new Intent());
        StartApp.type(forget, R.id.edt_mobile, "13800000001");
        StartApp.click(forget, R.id.rl_get_captcha);
        // The sent code is stored under country code and number. The test types whichever of
        // "1111" or "0000" differs from it, so the first submit must be rejected.
        StartApp.idleUntil(() -> cn.smssdk.SMSSDK.sentCodes.containsKey("86 13800000001"), 3000);
        String code = cn.smssdk.SMSSDK.sentCodes.get("86 13800000001");
        StartApp.type(forget, R.id.edt_captcha, code.equals("0000") ? "1111" : "0000");
        StartApp.type(forget, R.id.edt_pwd, "newpass1");
        StartApp.click(forget, R.id.rl_submit);
        StartApp.idleUntil(() -> "wrong verification code".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("wrong verification code", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // With the real code, the stored password becomes LfyServer.md5 of the new one, and
        // logging in with it then succeeds.
        StartApp.type(forget, R.id.edt_captcha, code);
        StartApp.click(forget, R.id.rl_submit);
        StartApp.idleUntil(() -> forget.isFinishing(), 5000);
        assertEquals(LfyServer.md5("newpass1"), server.users.get("lilei").password);
        LfyLoginActivity login = logIn(null, "lilei", "newpass1");
        StartApp.idleUntil(() -> login.isFinishing(), 8000);
        assertEquals("lilei", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
        LfyLoginActivity login = logIn(null, "lilei", "123456");
        StartApp.idleUntil(() -> login.isFinishing(), 8000);
        MyInformationActivity me = StartApp.start(MyInformationActivity.class, new Intent());
        // Logout needs the confirm dialog's positive button. Afterwards the chat session and the
        // stored username are gone, and the login screen opens.
        StartApp.click(me, R.id.rl_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(() -> me.isFinishing(), 3000);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(LfyApplication.getInstance().getUsername());
        assertEquals(LfyLoginActivity.class.getName(), next(me).getComponent().getClassName());
    }

    @Test
    public void signInElsewhereOrRemovalShowsTheDialogThenTheLogin() throws Exception {
        // Runs once for a sign-in from another client and once for account removal. Each must show
        // its own dialog title, and on confirm must open login and leave the app logged out.
        for (boolean removed : new boolean[]{false, true}) {
            UserManagerLogin.in("lilei", server);
            MainActivity main = StartApp.start(MainActivity.class, new Intent());
            if (removed) {
                EMClient.removeAccount("lilei");
            } else {
                // A second client logging in as the same user is what signs the app's client out.
                new EMClient().login("lilei", server.users.get("lilei").password, new UserManagerLogin());
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(removed ? R.string.Remove_the_notification : R.string.Logoff_notification),
                    shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(LfyLoginActivity.class.getName(), next(main).getComponent().getClassName());
            assertFalse(UserManager.getInstance().isLoggedIn());
            // Reseeds the server before the next pass, which looks up the user's password again.
            server.seed();
        }
    }

    /** Signs the app's client in on the chat service. */
    static class UserManagerLogin implements com.hyphenate.EMCallBack {
        /**
         * Logs the app's singleton client in with the password the server holds.
         */
        static void in(String username, LfyServer server) {
            EMClient.getInstance().login(username, server.users.get(username).password, new UserManagerLogin());
        }

        public void onSuccess() {
        }

        /**
         * Any login error fails the test at once with the error text.
         */
        public void onError(int code, String error) {
            throw new AssertionError(error);
        }

        public void onProgress(int progress, String status) {
        }
    }
}

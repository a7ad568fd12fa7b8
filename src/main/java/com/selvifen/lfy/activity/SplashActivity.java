/*
 * Full-screen splash screen that, on its first start, launches SplashStartTask on its own thread
 * and fires up to two network requests. One is a GET for guide photos. The other, sent only when a
 * user is logged in, is a POST of username and token to the friends-list endpoint. Each request
 * has its own success and error listeners. The static assignSortLetter helper gives a friend a
 * one-letter index header.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.request.UsernameTokenJson;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.hyphenate.util.HanziToPinyin;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    private static final int SPLASH_DELAY = 2000;
    private static final String FIRST_PREF_NAME = "first_pref";
    /**
     * Set on the first onStart, so later starts of the same instance neither repeat the requests
     * nor launch another start thread.
     */
    private boolean started = false;
    /**
     * guideRequested is set when the guide request is queued, which keeps this instance from
     * requesting the guide twice.
     */
    boolean guideRequested = false, friendsLoaded = false;
    static String TAG = "AboutActivity";
    Context context;

    String pendingUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            return;
        }
        started = true;
        if (!guideRequested) {
            requestGuidePhoto("http://api.translator.example/lfy-g20/guidePhoto");
        }
        if (UserManager.getInstance().isLoggedIn()) {
            loginRequest("http://api.translator.example/lfy-g20/FriendsListByname/",
                    new UsernameTokenJson(LfyApplication.getInstance().getUsername(),
                            LfyApplication.getInstance().getToken()));
        }
        Thread t = new Thread(new SplashStartTask(this));
        t.start();
    }


    private void requestGuidePhoto(String url) {
        guideRequested = true;
        // The type token supplies the generic list type that the guide response is parsed into.
        Type listType = new GuideListTypeToken(this).getType();
        JsonRequest request = new JsonRequest(this,
                Request.Method.GET, url, null, null, null, listType, false,
                new GuideSuccessListener(this),
                new GuideErrorListener(this));
        RequestManager.addRequest(request);
    }


    /**
     * Sets the header from the nick, or from the username when the nick is empty. It is "" for the
     * "item_new_friends" marker and "#" for a leading digit. Otherwise it is the uppercased first
     * letter of the first character's pinyin token, falling back to "#" when that letter is not a
     * to z; for example, a pinyin target "zhang" gives "Z". The chosen name must be non-empty,
     * because its first character is read.
     */
    static void assignSortLetter(String item_new_friends,
                                 FriendsUser user) {
        String username;
        if (!TextUtils.isEmpty(user.getNick()))
            username = user.getNick();
        else
            username = user.getUsername();
        if (item_new_friends.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(username.charAt(0))) {
            user.setHeader("#");
        } else {
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin
                    .getInstance().get(username.substring(0, 1));
            HanziToPinyin.Token token = tokens.get(0);
            user.setHeader(token.target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    private void loginRequest(String url, UsernameTokenJson mLoginJson) {
        Log.i(TAG, "<loginRequest>--<onResponse>--上传的JSon数据");

        // The response is parsed as the type from LoginResponseTypeToken and handed to
        // LoginSuccessListener or LoginErrorListener3.
        Type listType = new LoginResponseTypeToken(this).getType();
        JsonRequest request = new JsonRequest(
                context, Request.Method.POST, url, mLoginJson.toString(),
                null, null, listType, true,
                new LoginSuccessListener(this), new LoginErrorListener3(this));

        RequestManager.addRequest(request);
    }


}

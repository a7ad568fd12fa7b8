/* Stand-in for the chat SDK helper library (obfuscated names, as the app calls them), over the in-memory chat service. */
package com.easemob.applib.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.applib.model.b;
import com.easemob.applib.model.e;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/** The chat helper: owns the settings model, the notifier, the stored login and the sync state. */
public abstract class a {
    /** Told when a sync with the chat service ends. */
    public interface a_2 {
        void a(boolean success);
    }

    private static a instance;

    public Context b;
    public e c;
    private b notifier;
    private boolean initialized;
    private boolean groupsSynced;
    private boolean contactsSynced;
    private boolean blackListSynced;
    private boolean ready;
    private final List<a_2> groupSyncListeners = new ArrayList<>();

    protected a() {
        instance = this;
    }

    public static a o() {
        return instance;
    }

    public static a getInstance() {
        return instance;
    }

    /** Initialises the helper once for the app's context, in the app's own process: returns false when it did nothing. */
    public synchronized boolean a(Context context) {
        if (initialized && b == context) {
            return false;
        }
        b = context;
        c = g();
        if (c == null) {
            c = new DefaultHXSDKModel(context);
        }
        String process = c.f();
        if (process != null && !process.equals(context.getPackageName())) {
            return false;
        }
        a();
        b();
        initialized = true;
        return true;
    }

    protected void a() {
        notifier = h();
        notifier.a(b, d());
    }

    protected void b() {
    }

    protected b.a d() {
        return null;
    }

    protected void e() {
    }

    protected void f() {
    }

    protected abstract e g();

    protected b h() {
        return new b();
    }

    public e n() {
        return c;
    }

    public Context p() {
        return b;
    }

    private SharedPreferences prefs() {
        return b.getSharedPreferences("hx_helper", Context.MODE_PRIVATE);
    }

    public String q() {
        return prefs().getString("hxid", null);
    }

    public String r() {
        return prefs().getString("pwd", null);
    }

    public void b(String hxId) {
        prefs().edit().putString("hxid", hxId).commit();
    }

    public void c(String password) {
        prefs().edit().putString("pwd", password).commit();
    }

    public b s() {
        return notifier;
    }

    public b getNotifier() {
        return notifier;
    }

    public boolean t() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public boolean isLoggedIn() {
        return t();
    }

    /** Logs out of the chat service; the stored password and the sync state go with it. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        c(null);
        groupsSynced = false;
        contactsSynced = false;
        blackListSynced = false;
        ready = false;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void a(a_2 listener) {
        if (listener != null && !groupSyncListeners.contains(listener)) {
            groupSyncListeners.add(listener);
        }
    }

    public void b(a_2 listener) {
        groupSyncListeners.remove(listener);
    }

    public void a(boolean success) {
        groupsSynced = success;
        for (a_2 listener : new ArrayList<>(groupSyncListeners)) {
            listener.a(success);
        }
    }

    public void b(boolean success) {
        contactsSynced = success;
    }

    public void c(boolean success) {
        blackListSynced = success;
    }

    /** Fetches the groups from the service on a worker thread. */
    public void a(final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    groupsSynced = true;
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(1, e.getMessage());
                }
            }
        }).start();
    }

    /** Fetches the contacts' user names from the service on a worker thread. */
    public void a(final EMValueCallBack<List<String>> callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<String> names = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    contactsSynced = true;
                    callback.onSuccess(names);
                } catch (Exception e) {
                    callback.onError(1, e.getMessage());
                }
            }
        }).start();
    }

    /** Fetches the blacklist from the service on a worker thread. */
    public void b(final EMValueCallBack<List<String>> callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<String> names = EMClient.getInstance().contactManager().getBlackListFromServer();
                    blackListSynced = true;
                    callback.onSuccess(names);
                } catch (Exception e) {
                    callback.onError(1, e.getMessage());
                }
            }
        }).start();
    }

    public boolean y() {
        return groupsSynced;
    }

    public boolean z() {
        return contactsSynced;
    }

    public boolean B() {
        return blackListSynced;
    }

    /** The app is ready to receive events. */
    public void C() {
        ready = true;
    }

    public void A() {
        contactsSynced = true;
    }
}

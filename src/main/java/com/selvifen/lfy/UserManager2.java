/*
 * Holds the current user's profile and the contact-loading state, delegating network work to
 * FriendsManager. init must run first: it sets up FriendsManager and the listener list, and later
 * calls return true without repeating that work. fetchFriends sets loadingContacts until
 * ContactsCallback clears it, so overlapping fetches are dropped. The profile is built lazily from
 * EMClient's current user and updated by updateNick, uploadAvatar and UserInfoCallback; each
 * change is also passed to com.easemob.applib.b.a.a(). reset, run on logout, clears the loading
 * flag and the cached profile.
 */
package com.selvifen.lfy;

import android.content.Context;

import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.remote.FriendsManager;
import com.easemob.applib.a.a;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

public class UserManager2 {

    protected Context context = null;
    private FriendsUser currentUserInfo;
    /**
     * Null until init. Adding or removing a non-null listener, or calling notifyListeners, before
     * init throws NullPointerException.
     */
    private List<a.a_2> contactsList;
    private boolean initialized = false;
    boolean loadingContacts = false;
    private boolean synced = false;

    public synchronized boolean init(Context context) {
        if (initialized) {
            return true;
        }
        FriendsManager.getInstance().init(context);
        contactsList = new ArrayList<a.a_2>();
        initialized = true;
        return true;
    }

    public void addContactsListener(a.a_2 listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // notifyListeners call.
        if (listener != null && !contactsList.contains(listener)) {
            contactsList.add(listener);
        }
    }

    public void removeContactsListener(a.a_2 listener) {
        if (listener != null && contactsList.contains(listener)) {
            contactsList.remove(listener);
        }
    }

    /**
     * 通过网络获取所有联系人user
     * membersList
     */
    public void fetchFriends(List<String> blackList, final EMValueCallBack<List<FriendsUser>> callback) {
        // A call made while a fetch is in flight is ignored, and its callback is never invoked.
        if (!loadingContacts) {
            loadingContacts = true;
            FriendsManager.getInstance().fetchFriends(blackList, new ContactsCallback(this, callback));
        }
    }
    /**
     * 通知联系人列表被监听
     */
    public void notifyListeners(boolean success) {
        for (a.a_2 listener : contactsList) {
            listener.a(success);
        }
    }
    /**
     * 标记联系人已同步，并通知监听
     */
    public void setSynced(boolean synced) {
        // Listeners receive the new value, including false.
        this.synced = synced;
        notifyListeners(synced);
    }

    public boolean isLoadingContacts() {
        return loadingContacts;
    }
    /**
     * reset data for log out
     */
    synchronized void reset() {
        loadingContacts = false;
        currentUserInfo = null;
        com.easemob.applib.b.a.a().w();

    }

    /**
     * 获取当前用户个人信息
     */
    public synchronized FriendsUser getCurrentUserInfo() {
        // Built once from EMClient's current user, using the stored nick or, if there is none, the
        // user name, plus the stored avatar. For example, user "u1" with no stored nick gets nick
        // "u1". reset() forces a rebuild.
        if (currentUserInfo == null) {
            String username = EMClient.getInstance().getCurrentUser();
            currentUserInfo = new FriendsUser(username);
            String nick = getCurrentNick();
            currentUserInfo.setNick((nick != null) ? nick : username);
            currentUserInfo.setAvatar(getCurrentAvatar());

        }
        return currentUserInfo;
    }


    /**
     * 服务器更新nick
     */
    public boolean updateNick(String nickname) {
        boolean updatenick = FriendsManager.getInstance().updateNick(nickname);
        // The local nick changes only after the server update reports success.
        if (updatenick) {
            setCurrentNick(nickname);
        }
        return updatenick;
    }

    /**
     * 服务器更新头像路径
     * avatarFile
     * file
     */
    public String uploadAvatar(byte[] stream) {
        String avatarUrl = FriendsManager.getInstance().uploadAvatar(stream);
        // The current avatar is replaced only when a non-null URL comes back.
        if (avatarUrl != null) {
            setCurrentAvatar(avatarUrl);
        }
        return avatarUrl;
    }

    /**
     * 从服务器加载当前用户信息到本地
     */
    public void loadContactsFromServer() {
        FriendsManager.getInstance().fetchCurrentUser(new UserInfoCallback(this));
    }

    /**
     *
     * 从server取出对应的名字username的user，并且callback
     */
    public void fetchUserByName(String userName, final EMValueCallBack<FriendsUser> callBack) {
        FriendsManager.getInstance().fetchUserByName(userName, callBack);
    }

    /**
     * Updates the cached profile, building it first if needed, then passes the nick to the same
     * object getCurrentNick reads from, so later rebuilds pick it up.
     */
    void setCurrentNick(String nickName) {
        getCurrentUserInfo().setNick(nickName);
        com.easemob.applib.b.a.a().a(nickName);

    }

    final void setCurrentAvatar(String avatar) {
        getCurrentUserInfo().setAvatar(avatar);
        com.easemob.applib.b.a.a().b(avatar);

    }
    private String getCurrentNick() {
        return com.easemob.applib.b.a.a().j();
    }

    private String getCurrentAvatar() {
        return com.easemob.applib.b.a.a().n();
    }
}

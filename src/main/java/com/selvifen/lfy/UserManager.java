/*
 * Central chat helper built on the library class a. Its overrides g(), h() and d() supply
 * SettingsManager, MessageNotifier and ChatNotificationProvider, and b() registers message and
 * chat-room listeners. Friends and robots maps are loaded lazily from SettingsManager while q() is
 * non-null, written back through saveFriend and saveFriends, and cleared by LogoutCallback.
 * Contact handling is delegated to a lazily created UserManager2 that a(context) initialises. The
 * class also reads choice data from a message's msgtype JSON attribute and derives index letters
 * for user lists.
 */
package com.selvifen.lfy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.RobotUser;
import com.easemob.applib.a.a;
import com.easemob.applib.model.b;
import com.easemob.applib.model.e;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserManager extends a {
    private static final String TAG = "DemoHXSDKHelper";
    //联系人
    private UserManager2 userManager;
    private Map<String, FriendsUser> friendsMap;
    private Map<String, RobotUser> robotsMap;

    protected EMMessageListener messageListener = null;

    /**
     * Ordered newest first: addActivity inserts at index 0 and skips an activity that is already
     * present.
     */
    List<Activity> activities = new ArrayList<>();

    @Override
    public e n() {
        return getDemoModel();
    }

    public void addActivity(Activity activity){
        if (!activities.contains(activity)){
            activities.add(0,activity);
        }
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    /**
     * 初始化helper
     */
    @Override
    public synchronized boolean a(Context context) {
        // UserManager2 is initialised only when the base initialisation returns true; a false
        // result leaves contact handling untouched.
        if (super.a(context)) {
            //管理好友
            this.getUserManager().init(context);
            return true;
        }

        return false;
    }

    @Override
    protected void a() {
        super.a();
    }

    @Override
    protected void b() {
        // registerListeners creates fresh listener objects, so each run of b() adds another
        // message listener and chat-room listener to the client.
        super.b();
        // 注册事件监听
        registerListeners();
    }

    /**
     * 注册事件监听
     */
    protected void registerListeners() {
        messageListener = new MessageListener(this);

        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(new ChatRoomListener(this));
    }

    /**
     * 实现自定义通知栏样式的操作
     * @return 通知栏操作
     */
    @Override
    protected b.a d() {
        return new ChatNotificationProvider(this);
    }

    @Override
    protected void e() {

    }

    @Override
    protected void f() {
    }

    /**
     * 专门的数据操作类
     *
     * @return model
     */
    @Override
    protected e g() {
        return new SettingsManager(b);
    }

    @Override
    /**
     * 新消息提示
     * @return消息提示操作类对象
     */
    public b h() {
        return new MessageNotifier(this);
    }

    public SettingsManager getDemoModel() {
        // Casts c to SettingsManager; any other model held in c makes this throw
        // ClassCastException.
        return (SettingsManager) c;
    }

    /**
     * 获取内存中好友user list
     *
     * @return
     */
    public Map<String, FriendsUser> getFriendsMap() {
            // The database is read once, and only while q() is non-null. A loaded map is reused
            // until setFriendsMap replaces it. With q() null the result is null, or the earlier
            // map if one was loaded.
            if (q() != null && friendsMap == null) {
                friendsMap = getDemoModel().getFriendsMap();
            }
        return friendsMap;
    }

    public Map<String, FriendsUser> getContactList() {
        return getFriendsMap();
    }

    public void setContactList(Map<String, FriendsUser> contactList) {
        setFriendsMap(contactList);
    }

    /**
     * 获取内存中人机user list
     *
     * @return
     */
    public Map<String, RobotUser> getRobotsMap() {
        // Same lazy rule as getFriendsMap: it loads once while q() is non-null and keeps the map
        // until setRobotsMap replaces it.
        if (q() != null && robotsMap == null) {
                robotsMap = getDemoModel().getRobotsMap();
        }

        return robotsMap;
    }

    //判断是否有选择
    public boolean hasChoice(EMMessage message){

        // Any exception while reading the attribute is swallowed and reported as false.
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("msgtype");
            if (jsonObject.has("choice")){
                return true;
            }
        } catch (Exception ex) {

        }

        return false;
    }

    //获取选择标题
    public String getChoiceTitle(EMMessage message){

        // Returns "" when there is no choice object or reading fails. For example, msgtype
        // {"choice":{"title":"Pick one"}} gives "Pick one".
        String title = "";
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("msgtype");
            if (jsonObject.has("choice")){
                jsonObject = jsonObject.getJSONObject("choice");
                title = jsonObject.getString("title");
            }

        } catch (Exception ex) {

        }
        return title;
    }
    /**
     * 设置人机user list到内存中
     *
     * @param robotList
     */
    public void setRobotsMap(Map<String, RobotUser> robotList) {
        robotsMap = robotList;
    }
    /**
     * 设置好友user list到内存中
     *
     * @param contactList
     */
    public void setFriendsMap(Map<String, FriendsUser> contactList) {
        friendsMap = contactList;
    }

    public void saveFriend(FriendsUser friend){
        // friendsMap must already be loaded, for example through getFriendsMap. The in-memory
        // entry is replaced first, then the friend is stored.
        friendsMap.put(friend.getUsername(),friend);
        getDemoModel().saveFriend(friend);
    }

    @Override
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Local cleanup runs before the base logout. The caller's callback is wrapped so the maps
        // and caches are cleared on success before the caller is told.
        clearCachedUsers();
        super.logout(unbindDeviceToken, new LogoutCallback(this,callback));
    }

    void clearCachedUsers() {
    }
    /**
     * save contact list
     *
     * @param contactList
     */
    public void saveFriends(List<FriendsUser> contactList) {
        // Merges the given users into the in-memory map, replacing entries with the same username.
        // It then writes the whole merged map, not just the new users, to the database; friendsMap
        // must be non-null.
        for (FriendsUser user : contactList) {
            friendsMap.put(user.getUsername(), user);
        }
        ArrayList<FriendsUser> friends = new ArrayList<>();
        friends.addAll(friendsMap.values());
        getDemoModel().saveFriends(friends);
    }
    /**
     * 获取联系人管理的控制类
     */
    public UserManager2 getUserManager() {
        if (userManager == null) {
            userManager = new UserManager2();
        }
        return userManager;
    }

    /**
     * 获取环信IM用户,如果是陌生人则设置其首字母为#
     */
    FriendsUser buildFriend(String hxid) {
        // Header letter rules: "item_new_friends" gets "", and a name starting with a digit gets
        // "#". Otherwise the first character's pinyin is upper-cased, and anything outside A–Z
        // becomes "#". For example, "alice" gives "A" and "3x" gives "#".
        FriendsUser user = new FriendsUser(hxid);
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (hxid.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }
}

/*
 * Shows the chat conversations that hold messages, sorted by last message time, and keeps that
 * list in step with chat client events. onCreate finds the views, fills a list that backs the
 * adapter, posts a group data request, and registers the connection and group listeners. onResume
 * adds the message listener and reloads the list; onStop removes the message listener, and
 * onDestroy removes the other two listeners. Incoming messages, receipts and group events are
 * stored as messages or invite records, and a runnable is then posted to the UI thread. The
 * activity also holds a popup with add-group, add-friend and scan entries, and the dialogs shown
 * on login conflict or account removal.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.ConversationAdapter;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.db.InviteMessageDao;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.InviteMessage;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.UserTokenJson;
import com.selvifen.lfy.request.UsernameTokenJson;
import com.selvifen.lfy.utils.GuideViewUtil;
import com.selvifen.lfy.view.ChatPopupWindow;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.HanziToPinyin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 显示所有聊过天的会话列表
 */
public class ChatAllHistoryActivity extends BaseActivity implements View.OnClickListener,EMMessageListener {
    // 账号在别处登录
    public boolean isConflict = false;

    private ListView listView;
    ConversationAdapter conversationAdapter;

    LinearLayout hintLayout;

    EditText searchEdit;

    ImageButton searchClear;

    ChatPopupWindow popupWindow;
    private View popupView;

    public RelativeLayout errorLayout;
    public TextView errorText;
    public RelativeLayout  addGroupItem;
    public LinearLayout addFriendsItem;
    public LinearLayout scanItem;

    private boolean hasPendingLogout;
    private ImageView backView;
    private InputMethodManager inputManager;
    private ImageView moreView;
    private ImageView contactsView;

    Context activityContext;

    private GuideViewUtil guideView;
    private InviteMessageDao inviteDao;
    private  final static String TAG= "ChatAllHistoryActivity";

    private boolean isConflictLogout;
    private boolean isRemovedLogout;
    AlertDialog.Builder conflictDialogBuilder;
    AlertDialog.Builder removedDialogBuilder;

    /**
     * Backing list for conversationAdapter, which is built on it in onCreate. refreshConversations
     * clears and refills this same instance in place and then notifies the adapter; it never
     * assigns a new list.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();

    /**
     * Request code matched in onActivityResult for the scan result. CODED_CONTENT is the extras
     * key whose text is opened as a username.
     */
    private static final int SCAN_REQUEST_CODE =0;
    private static final String CODED_CONTENT ="codedContent";
    private static final String CODED_BITMAP ="codedBitmap";
    ContactManager userDao;
    // 账号被移除
    private boolean userRemoved =false;
    /**
     * Created in registerConnectionListener and kept in fields so that onDestroy can remove the
     * same instances from the client.
     */
    private ConnectionListener connectionListener = null;
    private GroupChangeListener groupListener = null;

    /**
     * True only after showRemovedDialog has shown its dialog. The flag is set after show(), so a
     * dialog that throws leaves it false.
     */
    public boolean isUserRemoved(){
        return userRemoved ;
    }

    private int retryCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext =this;

        this.setContentView(R.layout.activity_conversation_history);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error_item);
        errorText = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        // Conversations are loaded before the adapter is built at the next steps, because the
        // adapter is given this list.
        conversations.addAll(loadConversations());
        moreView=(ImageView)findViewById(R.id.iv_more);
        contactsView=(ImageView)findViewById(R.id.iv_contacts);
        listView=(ListView)findViewById(R.id.list);
        conversationAdapter=new ConversationAdapter(activityContext,1,conversations);
        listView.setAdapter(conversationAdapter);

        inviteDao = new InviteMessageDao(this);
        userDao = new ContactManager(this);

        // Group data is requested at startup with the stored user name and token. onConnected
        // sends the same request again when contactSynced is false.
        UserTokenJson getGroupAvatarJson = new UserTokenJson(LfyApplication.getInstance().getUserName(),LfyApplication.getInstance().getToken());
        requestGroupAvatars("http://web1.app-server.example/lfy-g20/getAllGroup/", getGroupAvatarJson);

        String blank= this.getResources().getString(R.string.Cant_chat_with_yourself);
        // The click listener receives the localized text for the chat-with-yourself case.
        listView.setOnItemClickListener(new ConversationItemClickListener(this,blank));
        registerForContextMenu(listView);
        listView.setOnTouchListener(new ChatTouchListener2(this));
        searchEdit=(EditText)findViewById(R.id.query);
        String strSearch= this.getResources().getString(R.string.search);
        searchClear=(ImageButton)findViewById(R.id.search_clear);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchClear.setOnClickListener(new ClearSearchClickListener(this));

        backView=(ImageView)findViewById(R.id.iv_back);
        backView.setOnClickListener(new OpenMainClickListener(this));
        // Runs only after every view lookup above, because initClickListeners dereferences
        // contactsView and moreView.
        initClickListeners();
        initPopupWindow();
        // Registered last. onDestroy removes both listeners.
        registerConnectionListener();
    }
    private void registerConnectionListener() {
        connectionListener = new ConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
        groupListener = new GroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
    }

    private void initClickListeners(){
        contactsView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    /**
     * save the invitation message, update the notifier and refresh the conversation list
     */
    private void handleFriendInvite(InviteMessage msg) {
        // The record is saved before the notifier call and the posted runnable, so a reload on the
        // UI thread can already see it.
        recordFriendRequest(msg);
        com.easemob.applib.a.a.o().s().b(null);

        runOnUiThread(new LoadDataRunnable(this));

    }

    /**
     * save the contact invitation message
     */
    private void recordFriendRequest(InviteMessage msg) {
        // After saving, looks up the contact entry stored under "item_new_friends". That entry
        // must be present, because getUnreadMsgCount is called on it directly.
        inviteDao.saveMessage(msg);
        FriendsUser user = ((UserManager) com.easemob.applib.a.a.o()).getContactList().get(
                "item_new_friends");
        // The count is raised only when it is zero. It goes from 0 to 1, and a second invite
        // leaves it at 1.
        if (user.getUnreadMsgCount() == 0) {
            int unreadMsgCount = user.getUnreadMsgCount();
            unreadMsgCount += 1;
            user.setUnreadMsgCount(unreadMsgCount);
        }
    }


    /**
     * hides the soft keyboard if it is shown
     */
    void hideKeyboard(){
        // Hides the keyboard only when the window's soft input mode is not the hidden state and
        // some view has focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 给item添加contextMenu事件监听
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        // Every long-pressed row gets the same delete_message menu, which offers the two delete
        // choices handled in onContextItemSelected.
        super.onCreateContextMenu(menu, v, menuInfo);//实例化上下文菜单
        getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // delete_message passes true to deleteConversation, which also drops stored messages, and
        // delete_conversation passes false. For any other item, result becomes false, the deletion
        // below still runs with false, and the call then falls through to super.
        boolean deleteMessage = false;
        boolean result=true;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
        }
        else
        {
            result=false;
        }

        // The position comes from the menu info of the long-pressed row. registerForContextMenu in
        // onCreate is what makes that info available.
        EMConversation tobeDeleteCons = conversationAdapter
                .getItem(((AdapterView.AdapterContextMenuInfo) item
                        .getMenuInfo()).position);

        EMClient.getInstance().chatManager()
                .deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
        // Invite records stored under the same user name are deleted together with the
        // conversation.
        InviteMessageDao inviteMessgeDao = new InviteMessageDao(activityContext);
        inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());

        // Removing the entry through the adapter and notifying it updates the screen without
        // calling loadConversations again.
        conversationAdapter.remove(tobeDeleteCons);

        conversationAdapter.notifyDataSetChanged();
        if(result)
        {
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Clears and refills the shared list in place. The null check guards a call made before the
     * adapter exists.
     */
    public void refreshConversations(){
        conversations.clear();
        conversations.addAll(loadConversations());
        if(conversationAdapter!=null)
            conversationAdapter.notifyDataSetChanged();
    }
    /**
     * 获取所有会话
     */
    private List<EMConversation> loadConversations() {
        // 获取所有会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each conversation is paired with its last message time, so the sort compares a fixed
        // snapshot taken while the map is locked.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no loaded messages are skipped and never appear in the list.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If the sort throws, the exception is printed and the list is returned in whatever order
        // it holds at that point.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts the given list in place, and loadConversations reads it right after.
        // ConversationTimeComparator decides the direction.
        Collections.sort(conversationList, new ConversationTimeComparator(this));
    }

    /**
     * 显示帐号在别处登录dialog
     */
    final void showConflictDialog() {
        // Logout is called with false before any UI work, so it happens even when the activity is
        // finishing and no dialog appears.
        isConflictLogout = true;
        UserManager.o().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!this.isFinishing()) {
            try {
                // The builder is created once and then reused. Each call resets the title, message
                // and button before creating a new dialog.
                if (conflictDialogBuilder == null) {
                    conflictDialogBuilder = new AlertDialog.Builder(this);
                }
                conflictDialogBuilder.setTitle(st);
                conflictDialogBuilder.setMessage(R.string.connect_conflict);
                conflictDialogBuilder.setPositiveButton(R.string.ok,new LogoutDialogListener(this));
                // The dialog cannot be cancelled, so the OK button and its LogoutDialogListener
                // are the only way out.
                conflictDialogBuilder.setCancelable(false);
                conflictDialogBuilder.create().show();
                // Set only after show() returns. If an exception occurs, isConflict stays false
                // and only a log line records it.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }

    }

    /**
     * 添加群监听
     */
    static void registerInviteListener() {
        // Static so that ConnectionListener can call it. onConnected calls it when groupSynced is
        // false.
        com.easemob.applib.a.a.o().a(new LoginCallback());
    }

    /**
     * 刷新申请与通知消息数
     */
    static void registerGroupListener() {
        com.easemob.applib.a.a.o().a(new RosterLoadCallback());
    }

    /**
     * 连接监听listener
     *
     */
    public class ConnectionListener implements EMConnectionListener {
        /**
         * The enclosing activity, held for the helper runnables and the thread that are built from
         * this listener.
         */
        final ChatAllHistoryActivity activity = ChatAllHistoryActivity.this;

        @Override
        public void onConnected() {
            // When both flags are true, only a BackgroundRefreshThread is started. Otherwise each
            // false flag triggers its own step, and the blacklist check runs only on this branch.
            boolean groupSynced = com.easemob.applib.a.a.o().y();
            boolean contactSynced = com.easemob.applib.a.a.o().z();
            if (groupSynced && contactSynced) {
                new BackgroundRefreshThread(this).start();
            } else {
                if (!groupSynced) {//添加群监听
                    registerInviteListener();
                }
                if (!contactSynced) {
                    // 获取好友列表
                    UsernameTokenJson UsernameTokenJson = new UsernameTokenJson(LfyApplication.getInstance().getToken(), LfyApplication.getInstance().getUserName());
                    // UsernameTokenJson takes token then user name, while UserTokenJson below
                    // takes user name then token. Keep that argument order when building either
                    // one.
                    requestLogin("http://web1.app-server.example/lfy-g20/FriendsListByname/", UsernameTokenJson);

                    UserTokenJson getGroupAvatarJson = new UserTokenJson(LfyApplication.getInstance().getUserName(),LfyApplication.getInstance().getToken());
                    requestGroupAvatars("http://web1.app-server.example/lfy-g20/getAllGroup/", getGroupAvatarJson);
                }

                if (!com.easemob.applib.a.a.o().B()) {
                    reloadBlackListAfterConnect();
                }
            }

            // Posted on every connect, whichever branch ran above.
            runOnUiThread(new HideViewRunnable(this));
        }

        @Override
        public void onDisconnected(final int error) {
            // Both strings are read on the calling thread and passed, with the error code, to
            // NetworkStatusRunnable on the UI thread.
            String resources= ChatAllHistoryActivity.this.getResources().getString(R.string.can_not_connect_chat_server_connection);
            String current_network= ChatAllHistoryActivity.this.getResources().getString(R.string.the_current_network);
            runOnUiThread(new NetworkStatusRunnable(this, error, resources, current_network));
        }

    }

    /**
     * 刷新黑名单
     */
    static void reloadBlackListAfterConnect() {
        // Static so the connection listener can call it. It runs only when B() returns false after
        // a connect.
        com.easemob.applib.a.a.o().b(new BlackListCallback());
    }
    @Override
    public void onResume() {
        // The message listener is added on every resume and the list is reloaded here, because no
        // listener was registered while the activity was stopped.
        super.onResume();

        // GuideViewUtil is built only when q() returns null, and h is then called with "one".
        if (com.easemob.applib.b.a.a().q() == null) {
            guideView = new GuideViewUtil(this,
                    R.drawable.guidance_chat);
            com.easemob.applib.b.a.a().h("one");

        }
        // register the event listener when enter the foreground
        EMClient.getInstance().chatManager().addMessageListener(this);//注册消息接收事件
        ((UserManager) UserManager.o()).addActivity(this);

        //刷新会话列表
        refreshConversations();

    }
    @Override
    protected void onDestroy() {
        // Removes the two listeners added in onCreate. The message listener was already removed in
        // onStop.
        super.onDestroy();
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    protected void onStop() {
        // Undoes the message listener and the addActivity registration made in onResume, so those
        // two stay balanced.
        super.onStop();
        // unregister this event listener when this activity enters the
        // background
        EMClient.getInstance().chatManager().removeMessageListener(this);
        ((UserManager)UserManager.o()).removeActivity(this);


    }
    private void initPopupWindow(){
        // 点击弹出更多选项框
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The width is set from the pupup_window_width dimension and
        // the height wraps its content.
        popupView=layoutInflater.inflate(R.layout.chat_popup_window, null);
        addGroupItem=(RelativeLayout)popupView.findViewById(R.id.rl_chat_add_group);
        addFriendsItem=(LinearLayout)popupView.findViewById(R.id.ll_add_friends);
        scanItem=(LinearLayout)popupView.findViewById(R.id.ll_scan);

        addGroupItem.setOnClickListener(new GroupPickClickListener(this));
        addFriendsItem.setOnClickListener(new AddContactClickListener(this));
        scanItem.setOnClickListener(new ScanQrClickListener(this));
        // PopupDismissAlphaListener is passed to the popup when it is built and is not set again
        // in showPopupWindow.
        popupWindow = new ChatPopupWindow(popupView, this.getResources().getDimensionPixelSize(R.dimen.pupup_window_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, new PopupDismissAlphaListener(this));
    }

    /**
     * 显示下拉列表
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // Focusable, outside-touchable and a background drawable are set before showing, so a
        // touch outside the popup can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Lowers the activity window alpha to 0.6 while the popup is shown.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int titleWidth = popupWindow.getWidth();
        int titleHeight=moreView.getWidth();
        Log.i("ChatAllHistoryActivity","windowWidth"+titleWidth+"---->>>titleWidth"+titleHeight);
        int xOffset = windowWidth / 2 - titleHeight / 2;

        // Anchored below the view that was tapped, which is always iv_more when called from
        // onClick.
        popupWindow.showAsDropDown(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SCAN_REQUEST_CODE results with RESULT_OK and non-null data are handled. A cancelled
        // scan or a missing intent does nothing.
        if(requestCode == SCAN_REQUEST_CODE) {//扫 描二维码/条码回传

            if(resultCode == RESULT_OK) {
                    if(data!=null) {
                        //返回的文本内容
                        String content = data.getStringExtra(CODED_CONTENT);
                        // The scanned text is used as the username, and type "add" is passed to
                        // PersonalDetailsActivity.
                        startActivity(new Intent(activityContext, PersonalDetailsActivity.class).putExtra("username",content)
                                .putExtra("type","add"));
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_more and iv_contacts get this listener in initClickListeners. Any other id falls
        // to default and is ignored.
        switch (v.getId()) {
            case R.id.iv_more:
                showPopupWindow(v);
                break;
            case R.id.iv_contacts:
                startActivity(new Intent(activityContext, ContactlistActivity.class));
                break;

            default:
                break;

        }

    }
    /**
     * Picks the nick when it is not empty and the username otherwise. The nick is read only past
     * the first check, so for keys other than "item_new_friends" that value must be non-empty.
     */
    static void setSortLetter(String key, FriendsUser user) {
        //获取好友备注
        String nick = "";
        if (!TextUtils.isEmpty(user.getNick())) {
            nick = user.getNick();
        } else {
            nick =user.getUsername();
        }
         //新好友
        if (key.equals("item_new_friends")) {
            // The new-friends entry gets an empty header, whatever its name.
            user.setHeader("");
        }
        else if(Character.isDigit(nick.charAt(0))){  //首字母为数字
            // A first character that is a digit gives "#". For example, a nick of "9abc" maps to
            // "#" before any pinyin conversion.
            user.setHeader("#");
        }else {
            // Takes the first character, converts it with HanziToPinyin, and keeps the first
            // letter of the target in upper case.
            String headerName = HanziToPinyin.getInstance().get(nick.substring(0, 1)).get(0).target
                    .substring(0, 1).toUpperCase();
            // 设置其sortString
            user.setHeader(headerName);

            char header = user.getHeader().toLowerCase().charAt(0);
            // The check uses the lower-case form, so any header outside a to z, such as a symbol,
            // becomes "#".
            if (header < 'a' || header > 'z') {
                // 不能归入到a~z中任何一类的，放到#类中
                user.setHeader("#");
            }
        }
    }

    /**
     * 显示被移除dialog
     */
    final void showRemovedDialog() {
        // Same flow as showConflictDialog, except logout gets true and userRemoved is set, which
        // isUserRemoved reads.
        isRemovedLogout = true;
        UserManager.o().logout(true, null);
        String st5 = getResources().getString(R.string.Remove_the_notification);
        if (!this.isFinishing()) {
            try {
                if (removedDialogBuilder == null)
                    removedDialogBuilder = new android.app.AlertDialog.Builder(this);
                removedDialogBuilder.setTitle(st5);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                removedDialogBuilder.setPositiveButton(R.string.ok,
                        new LogoutClickListener(this));
                removedDialogBuilder.setCancelable(false);
                removedDialogBuilder.create().show();
                // Set only after show() returns. An exception leaves userRemoved false and writes
                // a log line.
                userRemoved = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }

        }

    }
    /**
     * 收到新消息
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Each message is passed to s().a one at a time, and then one reload is posted for the
        // whole batch.
        for (EMMessage message : messages) {// 循环遍历当前收到的消息
            com.easemob.applib.a.a.o().s().a(message);
        }

        refreshOnUiThread();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        //透传消息
    }

    /**
     * Read receipts post the same reload as new messages.
     */
    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        //消息回执的
        refreshOnUiThread();

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        // Delivery receipts also post the same reload.
        refreshOnUiThread();
        //消息回执的
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        //消息状态变动的
    }

    private void refreshOnUiThread(){
        // Adapter changes must run on the main thread, so callers on other threads route the
        // reload through runOnUiThread.
        runOnUiThread(new LoadDataRunnable(this));//刷新会话列表
    }

    // 获取好友列表
    public void requestLogin(String url, final UsernameTokenJson logininfoJson) {


        Log.i(TAG,"<loginRequest>--<onResponse>--上传的JSon数据：  LoginJson = " + logininfoJson);

        // The response is parsed into the type given by FriendsTypeToken. The boolean after the
        // type is true here and false in requestGroupAvatars.
        Type type = new FriendsTypeToken(this).getType();

        JsonRequest jsonObjectRequest =new JsonRequest(activityContext, Request.Method.POST, url,
                logininfoJson.toString(), null, null, type, true,
                new FriendsResponseListener(this), new FriendsErrorListener(this));
        // Queued through RequestManager, so this returns at once. Results arrive later at
        // FriendsResponseListener or FriendsErrorListener.
        RequestManager.addRequest(jsonObjectRequest);
    }


    // 异步获取群组头像
    private void requestGroupAvatars(String url, final UserTokenJson getGroupAvatarJson) {


        Log.i(TAG,"<getGroupAvatarRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + getGroupAvatarJson);

        // Same request shape as requestLogin, but it uses the GroupAvatarTypeToken type, and
        // errors go to GetTokenErrorListener.
        Type type = new GroupAvatarTypeToken(this).getType();

        JsonRequest jsonObjectRequest =new JsonRequest(activityContext, Request.Method.POST, url,
                getGroupAvatarJson.toString(), null, null, type, false,
                new GroupAvatarResponseListener(this), new GetTokenErrorListener(this));
        RequestManager.addRequest(jsonObjectRequest);
    }
    /**
     * 群组变化监听
     *
     */
    public class GroupChangeListener implements EMGroupChangeListener {
        final ChatAllHistoryActivity activity = ChatAllHistoryActivity.this;

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            // Invitations for groups missing from the local group list are dropped with no message
            // saved.
            boolean hasGroup = false;
            List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
            for (EMGroup group : groups) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    break;
                }
            }
            if (!hasGroup)
                return;


            String st3 = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
            // Builds a received text message in the group, from the inviter. An inviter "u1" gives
            // the body "u1 " followed by the localized invite text.
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);//群聊时，设置实际发送人
            msg.setTo(groupId);

            // A random UUID gives each built message its own id.
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(inviter + " " + st3));
            // 保存邀请消息
            EMClient.getInstance().chatManager().saveMessage(msg);

            com.easemob.applib.a.a.o().s().b(msg);
            // 提醒新消息
            runOnUiThread(new RefreshGroupsRunnable(GroupChangeListener.this
            ));
        }

        @Override
        public void onInvitationAccpted(String arg0, String arg1, String arg2) {

        }

        @Override
        public void onInvitationDeclined(String arg0, String arg1, String arg2) {

        }
        /**
         * Only posts SafeRefreshGroupsRunnable. No message or invite record is stored.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // 刷新ui
            runOnUiThread(new SafeRefreshGroupsRunnable(GroupChangeListener.this
            ));

        }

        /**
         * Only posts ResumeGroupsRunnable. No message or invite record is stored.
         */
        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            // 群被解散
            // 刷新ui
            runOnUiThread(new ResumeGroupsRunnable(GroupChangeListener.this
            ));

        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            // 用户申请加入群聊
            InviteMessage msg = new InviteMessage();
            // Builds a BEAPPLYED record stamped with the current clock and sends it through
            // handleFriendInvite, which saves it and posts a reload. No chat message is created.
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            handleFriendInvite(msg);

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // Unlike the invitation handlers, this one does no local group check before saving the
            // acceptance message.
            String st4 = getResources().getString(R.string.Agreed_to_your_group_chat_application);
            // 加群申请被同意
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(accepter + " " + st4));
            // 保存同意消息
            EMClient.getInstance().chatManager().saveMessage(msg);
            com.easemob.applib.a.a.o().s().b(msg);
            // 提醒有新消息
            runOnUiThread(new ResumeTopGroupsRunnable(GroupChangeListener.this));
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            // 加群申请被拒绝，未处理
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId,String inviter, String inviteMessage) {
            // 自动同意入群邀请后，若本地存在该群，则生成一条邀请消息
            Iterator localIterator = EMClient.getInstance().groupManager().getAllGroups().iterator();
            boolean has = false;
            while (localIterator.hasNext())
                if (((EMGroup) localIterator.next()).getGroupId().equals(groupId)) {
                    has = true;
                    break;
                }

            if (!has) return;//群是否存在

            String chat = getResources().getString(R.string.Invite_you_to_join_a_group_chat);//邀请你加入群聊
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(inviter + " " + chat));
            // 保存邀请消息
            EMClient.getInstance().chatManager().saveMessage(msg);
            com.easemob.applib.a.a.o().s().b(msg);//添加消息

            // Posted only after the message is saved and s().b has been called.
            runOnUiThread(new RefreshAndResumeGroupsRunnable(GroupChangeListener.this));//群组变动

        }
    }
}

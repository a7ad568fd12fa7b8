/*
 * Chat library model that stores friends and robots in the local database through a new
 * ContactManager built on field b for each call. It clears the shared ContactStore cache when
 * LogoutCallback asks. a() and isContactsSyncEnabled return true unconditionally, and f() returns
 * b's package name.
 */
package com.selvifen.lfy;

import android.content.Context;

import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.db.ContactStore;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.RobotUser;
import com.easemob.applib.model.DefaultHXSDKModel;

import java.util.List;
import java.util.Map;

public class SettingsManager extends DefaultHXSDKModel {


    public SettingsManager(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean a() {
        return true;
    }

    /**
     * 是否允许和联系人进行同步设置
     *
     * @return
     */
    public boolean isContactsSyncEnabled() {
        return true;
    }

    /**
     * 保存给定的联系人列表到本地数据库
     *
     * @param users
     * @return
     */
    public boolean saveFriends(List<FriendsUser> users) {
        // The save methods return true whatever the DAO call did; only an exception would signal
        // failure.
        ContactManager dao = new ContactManager(b);
        dao.saveFriends(users);

        return true;
    }

    //从本地数据库获取所有联系人
    public Map<String, FriendsUser> getFriendsMap() {
        ContactManager dao = new ContactManager(b);
        return dao.getFriends();
    }


    /**
     * 保存单个联系人
     **/
    public void saveFriend(FriendsUser user) {
        ContactManager dao = new ContactManager(b);
        dao.saveFriend(user);
    }

    //获取机器人user
    public Map<String, RobotUser> getRobotsMap() {
        ContactManager dao = new ContactManager(b);
        return dao.getRobots();
    }

    // 保存机器人user
    public boolean saveRobots(List<RobotUser> robots) {
        ContactManager dao = new ContactManager(b);
        dao.saveRobots(robots);
        return true;
    }

    /**
     * Called by LogoutCallback after a successful logout; it clears only ContactStore's cache and
     * not the database.
     */
    public void clearUserCache() {
        ContactStore.getInstance().clearCache();
    }

    @Override
    public String f() {
        return b.getPackageName();
    }

}

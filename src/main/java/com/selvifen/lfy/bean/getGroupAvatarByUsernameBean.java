/*
 * Holds a group's id, name and image as Strings with plain getters and setters.
 */
package com.selvifen.lfy.bean;

import android.content.Context;

/**
 * A group's avatar: the group id, its name and its image.
 */
public class getGroupAvatarByUsernameBean {
    private String groupid;
    private String groupname;
    private String image;

    public getGroupAvatarByUsernameBean() {
    }

    /**
     * The Context is ignored, so this builds the same empty object as the no-argument constructor,
     * with every field null until set.
     */
    public getGroupAvatarByUsernameBean(Context context) {
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

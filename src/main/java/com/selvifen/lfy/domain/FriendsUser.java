package com.selvifen.lfy.domain;

/**
 * A contact: the chat user name, with the nick, avatar and sort header shown in the lists.
 */
public class FriendsUser {
    private String username;
    private String nick;
    private String avatar;
    private String imagePath;
    private String header;
    private String sortLetter;
    private int unreadMsgCount;
    private int status;

    public FriendsUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** The nick, or the user name while no nick is known (a friend added during the session). */
    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Same field as setAvatar. Whichever of setAvatar, setAvatarUrl and setImagePath runs last
     * wins.
     */
    public void setAvatarUrl(String avatarUrl) {
        setAvatar(avatarUrl);
    }

    /** The server's image URL is the avatar the lists show. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        setAvatar(imagePath);
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * A letter set by setSortLetter wins over header. Null when neither is set.
     */
    public String getSortKey() {
        return sortLetter != null ? sortLetter : header;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Same as getNick, so an adapter that shows toString shows the nick or the user name.
        return nick == null ? username : nick;
    }
}

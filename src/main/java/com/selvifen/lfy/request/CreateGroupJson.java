package com.selvifen.lfy.request;

/**
 * A new group's avatar as the server records it.
 */
public class CreateGroupJson {
    /**
     * There are no setters, so only reflection, as Gson uses, can fill these fields.
     */
    private String groupid;
    private String image;

    public String getGroupid() {
        return groupid;
    }

    public String getImage() {
        return image;
    }
}

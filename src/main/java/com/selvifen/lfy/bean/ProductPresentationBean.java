package com.selvifen.lfy.bean;

/**
 * The guide image the server names: its file name and its path under images/.
 */
public class ProductPresentationBean {
    /**
     * Getters only; nothing in this class sets the fields.
     */
    private String name;
    private String photopath;

    public String getName() {
        return name;
    }

    public String getPhotopath() {
        return photopath;
    }
}

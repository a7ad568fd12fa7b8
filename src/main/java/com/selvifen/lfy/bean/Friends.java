package com.selvifen.lfy.bean;

/**
 * A friend row of the server's friend list.
 */
public class Friends {
    /**
     * Getters only; nothing in this class sets the fields.
     */
    private String fusername;
    private String fname;
    private String fimage;

    public String getFusername() {
        return fusername;
    }

    public String getFname() {
        return fname;
    }

    public String getFimage() {
        return fimage;
    }
}

package com.selvifen.lfy.bean;

/**
 * The server's reply: code 0 is success, message is shown to the user, data is the payload.
 */
public class BaseResult<T> {
    /**
     * There are no setters; nothing in this class assigns the fields.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // An absent message or data prints as "null"; data prints through its own toString.
        return "BaseResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}

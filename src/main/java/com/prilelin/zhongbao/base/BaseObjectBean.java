package com.prilelin.zhongbao.base;

/**
 * The server's reply wrapper {code, message, data} when data is one object. code 0 is success;
 * any other code carries a message for the user. Setters are there for fastjson.
 */
public class BaseObjectBean<T> {
    private int code;
    private String message;
    /**
     * Stays null when the reply has no data field, so check code before reading it.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

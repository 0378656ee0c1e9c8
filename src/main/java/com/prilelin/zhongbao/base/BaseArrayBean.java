package com.prilelin.zhongbao.base;

import java.util.List;

/**
 * The server's reply wrapper {code, message, data} when data is a list. code 0 is success, 999 an
 * empty page of a paged list. Setters are there for fastjson.
 */
public class BaseArrayBean<T> {
    private int code;
    private String message;
    /**
     * Stays null when the reply has no data field, because fastjson only sets the fields it finds.
     */
    private List<T> data;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

package com.ixnotia.app.network;

/**
 * The server's answer to every request: {"code": 200, "msg": "...", "data": ...}.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

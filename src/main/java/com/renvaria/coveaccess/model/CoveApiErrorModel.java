package com.renvaria.coveaccess.model;

/**
 * An error handed to CoveApiListener.onError: the message to show and the HTTP status code, or 0
 * when the server was not reached.
 */
public class CoveApiErrorModel {

    private final String msg;
    private final int code;

    public CoveApiErrorModel(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}

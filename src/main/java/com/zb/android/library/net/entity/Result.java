/*
 * Serializable base for responses, holding a meta block, a message, a string code and a local
 * error code.
 */
package com.zb.android.library.net.entity;

import java.io.Serializable;

public class Result implements Serializable{

    /**
     * The error values count down from Integer.MAX_VALUE, which keeps them apart from ERROR_NONE;
     * errorCode starts at ERROR_NONE.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_RUNTIME = 0x7fffffff;
    public static final int ERROR_API = 0x7ffffffe;
    public static final int ERROR_PARSE = 0X7ffffffc;
    public static final int ERROR_CONNECT = 0X7ffffffd;
    public static final int ERROR_NET = 0X7ffffffb;
    public static final int ERROR_UNKNOWN = 0X7ffffffa;


    public MetaInfo metaInfo;
    public String msg;
    public String code;
    public int errorCode = ERROR_NONE;



    /**
     * Compares the code with the string "200", so a null code fails and errorCode plays no part.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }

    public static boolean isHttpFailed(Result response) {
        return response == null || !response.isSuccess();
    }
}

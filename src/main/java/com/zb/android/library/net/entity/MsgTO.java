/*
 * Message object carrying text, a string code, a numeric type and id, and an optional typed
 * payload. Each constructor sets a different subset of these and leaves the rest at Java defaults,
 * null or 0.
 */
package com.zb.android.library.net.entity;

import android.text.TextUtils;

public class MsgTO<D> {

    /**
     * Values intended for msgType; nothing in this class checks that msgType is one of them.
     */
    public static final int TYPE_NET_ERROR = 1;
    public static final int TYPE_OTHER_ERROR = 2;
    public static final int TYPE_SERVICE_ERROR = 3;
    public static final int TYPE_RUN_ERROR = 4;

    public String msg;
    public String code;
    public int msgType;
    public int msgId;
    public D data;

    public MsgTO(String msg) {
        this.msg = msg;
    }

    public MsgTO(String msg, String code, int msgType, D data) {
        this.msg = msg;
        this.code = code;
        this.msgType = msgType;
        this.data = data;
    }

    public MsgTO(String msg, String code, int msgType) {
        this.msg = msg;
        this.code = code;
        this.msgType = msgType;
    }

    public MsgTO() {
    }

    public MsgTO(String msg, int msgType, int msgId) {
        this.msg = msg;
        this.msgType = msgType;
        this.msgId = msgId;
    }

    public MsgTO(int msgType) {
        this.msgType = msgType;
    }

    public MsgTO(int msgType, int msgId) {
        this.msgType = msgType;
        this.msgId = msgId;
    }

    /**
     * True only for a non-null message whose msg is neither null nor empty.
     */
    public static boolean withMsg(MsgTO message) {
        return message != null && !TextUtils.isEmpty(message.msg);
    }

    /**
     * Leaves out data, so the payload never appears in the text.
     */
    @Override
    public String toString() {
        return "MsgTO{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", msgType=" + msgType +
                ", msgId=" + msgId +
                '}';
    }
}

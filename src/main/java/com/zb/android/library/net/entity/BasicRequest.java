/*
 * Serializable request envelope that pairs paging values and client details with a typed payload.
 */
package com.zb.android.library.net.entity;

import java.io.Serializable;

public class BasicRequest<T> implements Serializable{

    public int offset;
    public int fetchSize;
    public ClientInfo clientInfo;
    /**
     * Every constructor leaves type at 1, and the two short constructors also leave offset and
     * fetchSize at 0.
     */
    public int type = 1;
    public T data;

    public BasicRequest(int offset, int fetchSize, ClientInfo clientInfo, T data) {
        this.offset = offset;
        this.fetchSize = fetchSize;
        this.clientInfo = clientInfo;
        this.data = data;
    }

    public BasicRequest(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public BasicRequest(ClientInfo clientInfo, T data) {
        this.clientInfo = clientInfo;
        this.data = data;
    }

}

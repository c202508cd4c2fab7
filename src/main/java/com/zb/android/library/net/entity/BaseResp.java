/*
 * Result subclass adding a typed data payload. Its static checks treat a null response, a code
 * other than "200", null data or an empty list as having no usable result.
 */
package com.zb.android.library.net.entity;

import java.util.List;

public class BaseResp<T> extends Result{

    public T data;

    public BaseResp() {
    }

    public BaseResp(T data) {
        this.data = data;
    }

    public static boolean isSuccessWithData(BaseResp response) {
        return response != null && response.isSuccess() && response.data != null;
    }

    public static boolean isSuccessWithListData(BaseResp response) {
        return BaseResp.isSuccessWithData(response) && response.data instanceof List && ((List)response.data).size() > 0;
    }

    public boolean hasMore(){
        return data != null;
    }
}

/*
 * Throwable that carries the failed BaseResp in a public field, so the catcher can inspect it.
 */
package com.zb.android.library.net;

import com.zb.android.library.net.entity.BaseResp;

public class ResponseFailedException extends Throwable {
    public BaseResp response;

    public <D> ResponseFailedException(BaseResp<D> resp){
        this.response = resp;
    }
}

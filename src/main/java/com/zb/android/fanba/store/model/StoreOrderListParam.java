/*
 * Request parameters for listing a user's store orders.
 */
package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BasicParam;

public class StoreOrderListParam extends BasicParam {

    /**
     * 	用户id
     */
    public String userId;

}

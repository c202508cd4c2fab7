/*
 * Request parameters for listing the products of one channel.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BasicParam;

public class ProductListParam extends BasicParam {

    /**
     * 	渠道id
     */
    public String channelId;
}

/*
 * Request parameters for checking the purchase limit of one product for a user in a channel.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BasicParam;

public class PurchaseRestrictionParam extends BasicParam {

    /**
     * Leaves all three ids null, for callers that set the fields one by one.
     */
    public PurchaseRestrictionParam() {
    }

    public PurchaseRestrictionParam(String userId, String productId, String channelId) {
        this.userId = userId;
        this.productId = productId;
        this.channelId = channelId;
    }

    /**
     * 	用户Id
     */
    public String userId;

    /**
     * 	商品id
     */
    public String productId;

    /**
     * 	渠道id
     */
    public String channelId;
}

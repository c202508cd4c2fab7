/*
 * Request parameters holding a user id and a price, both set by the constructor.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BasicParam;

public class StoreProductDetailParam extends BasicParam {
    public double price;
    public StoreProductDetailParam(String userId,double price) {
        this.userId = userId;
        this.price = price;
    }

    public String userId;
}

/*
 * Holds one comparison entry: a name, an icon URL and a price kept as text.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BaseEntity;

public class ProductDetailMallDao extends BaseEntity {

    public String price;
    public String icon;
    public String name;

}

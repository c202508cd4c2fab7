/*
 * Holds one product category as public fields: display name, image URL, channel and sort order.
 * The constructor fills only the name.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BaseEntity;

public class CategoryDao extends BaseEntity {

    public static final int TYPE_ALL = -1;
    public long id;
    public String name;
    public String channelId;
    public String imageUrl;
    public int orderNo;

    public CategoryDao(String name) {
        this.name = name;
    }

}

/*
 * Describes one product and answers questions about it from its channel id and sale status.
 * Channel checks compare channelId with the string constants through TextUtils.equals, so a null
 * channelId matches no channel. isOnSale compares isActive with STATUS_ON_SALE, and every other
 * value counts as not on sale.
 */
package com.zb.android.fanba.product.model;

import android.text.TextUtils;

import com.zb.android.library.net.entity.BaseEntity;

public class ProductDao extends BaseEntity {

    public static final int STATUS_PRE_SALE = 0;
    public static final int STATUS_ON_SALE = 1;
    public static final int STATUE_OFF_SALE = 2;

    public static final String CHANNEL_HOT_SALE = "1";
    public static final String CHANNEL_REBATE_BUY = "2";
    public static final String CHANNEL_FREE_BUY = "3";
    public static final String CHANNEL_EXCHANGE_MALL = "4";
    public static final String PHONE_CHARGE_CHANNEL = "5";
    public static final String DATA_CHARGE_CHANNEL = "6";
    public static final String CHANNEL_STORE_FREE_BUY = "7";

    public static final String PRODUCT_SOUCE_LOCAL = "0";
    public static final String PRODUCT_SOUCE_JD = "1";

    public String id;
    /**
     * Starts as STATUS_ON_SALE, so an object whose status is never assigned counts as on sale in
     * isOnSale.
     */
    public int isActive = STATUS_ON_SALE;
    public double score;
    public double price;
    public String title;
    public String goodsImg;
    public String channelId;
    public String style;// 卡片类型
    public String introduction;//商品介绍描述
    public String originalPrice;

    public double freight; //运费
    /**
     * 商品来源 0：自营，1：京东
     */
    public String source;
    /**
     * 返利描述
     */
    public String rebateDesc;

    public boolean isRebateBuyChannel() {
        return TextUtils.equals(channelId, CHANNEL_REBATE_BUY);
    }

    /**
     * Both free-buy channels count here, so "3" and "7" each return true, while
     * isStoreFreeBuyChannel matches only "7".
     */
    public boolean isFreeBuyChannel() {
        return TextUtils.equals(channelId, CHANNEL_FREE_BUY)
                || TextUtils.equals(channelId, CHANNEL_STORE_FREE_BUY);
    }

    /**
     * Runs the same test as the instance method, for callers that hold only a channel string and
     * not a product.
     */
    public static boolean isFreeBuyChannel(String channel) {
        return TextUtils.equals(channel, CHANNEL_FREE_BUY)
                || TextUtils.equals(channel, CHANNEL_STORE_FREE_BUY);
    }

    public boolean isStoreFreeBuyChannel() {
        return TextUtils.equals(channelId, CHANNEL_STORE_FREE_BUY);
    }

    public boolean isExchangeChannel() {
        return TextUtils.equals(channelId, CHANNEL_EXCHANGE_MALL);
    }

    public boolean isOnSale() {
        return isActive == STATUS_ON_SALE;
    }

}

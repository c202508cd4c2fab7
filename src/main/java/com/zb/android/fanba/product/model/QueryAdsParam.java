/*
 * Request parameters for fetching ads of one type, with the accepted type codes as String
 * constants.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BasicParam;

public class QueryAdsParam extends BasicParam {

    /**
     * 1 / 首货专区 ，2/ 折扣购，3/直购, 4/直购已付款, 5/折扣购已付款, 6/优惠买单已付款
     */
    public String type;

    public static final String TYPE_HOT_SALE = "1"; // 首货
    public static final String TYPE_REBATE_BUY = "2"; // 折扣购
    public static final String TYPE_FREE_BUY = "3"; // 直购
    public static final String TYPE_FREE_BUY_PAID = "4"; // 直购已付款
    public static final String TYPE_REBATE_BUY_PAID = "5"; // 折扣购已付款
    public static final String TYPE_STORE_PAID = "6"; // 优惠买单已付款

    /**
     * Takes one of the TYPE_ constants, for example TYPE_FREE_BUY for "3". The value is stored
     * without being checked.
     */
    public QueryAdsParam(String type) {
        this.type = type;
    }

    public QueryAdsParam() {
    }
}

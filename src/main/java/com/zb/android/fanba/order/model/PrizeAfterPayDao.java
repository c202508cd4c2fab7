/*
 * What is awarded after a payment: ads, coin packages and coupons, each as a list that may be
 * null.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.library.net.entity.BaseEntity;

import java.util.List;

public class PrizeAfterPayDao extends BaseEntity {

    public List<AdsDao> ad;

    public List<FinanceCoinDao> financeList;

    public List<CouponDao> couponList;

    /**
     * Only financeList and couponList count, so a result with ads but no coins or coupons gives
     * false; a null list and an empty list both count as no prize.
     */
    public boolean havePrizeData() {
        return (null != financeList && financeList.size() > 0)
                || (null != couponList && couponList.size() > 0);
    }
}

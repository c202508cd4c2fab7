/*
 * One coin package entry, as listed in PrizeAfterPayDao.financeList. Every field, including the
 * count, price and valid days, is held as a String, so callers parse any numbers themselves.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

public class FinanceCoinDao extends BaseEntity {

    public String id;

    public String code;

    /**
     * 	饭币套餐名称
     */
    public String name;

    /**
     * 	饭币数量
     */
    public String num;

    /**
     * 	售价
     */
    public String price;

    /**
     * 	状态
     */
    public String status;

    /**
     * 	有效天数
     */
    public String validDays;
}

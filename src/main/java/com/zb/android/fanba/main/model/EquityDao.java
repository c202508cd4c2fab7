/*
 * Holds one equity (coupon) record as returned by the equity query, with integer codes for its
 * channel, kind and benefit type, and hex colour strings for display. The BigDecimal fields keep
 * amounts exact. Which of discount or discountAmount is shown depends on benefitType, as
 * EquitySingleView decides.
 */
package com.zb.android.fanba.main.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.math.BigDecimal;

public class EquityDao extends BaseEntity{


    public final static  int CHANNEL_FINANCE_TYPE = 1; //显示渠道
    public final static  int CHANNEL_COUPON_TYPE = 0;  //渠道码

    public final static  int   BENEFIT_TYPE_CASH = 1;//全额抵用券
    public final static  int BENEFIT_TYPE_DISCOUT = 2;//折扣
    public final static  int BENEFIT_TYPE_FULL_CUT= 3;//满减






    public final static int EQUITY_ONLINE =1;
    public final static int EQUITY_OFFLINE =2;
    public final static int EQUITY_FINANCE =3;
    public final static int EQUITY_PHONE_CHARGE = 4;
    public final static int EQUITY_DATA_CHARGE= 5;

    public final static String RED_COLOR = "#FD404A";
    public final static String ORANGE_COLOR = "#FF7500";
    public final static String  YELLOW_COLOR="#FFA400";

    public String name;
    public String id;
    public String validStartDate;
    public String validEndDate;
    public String rule;
    public String fullAmount;
    public int channelType;
    public int type;
    public int benefitType;//1.全额抵用券，2.折扣，3.满减
    /**
     * Read for display only when benefitType is BENEFIT_TYPE_DISCOUT, and may be null, which the
     * single view checks before use.
     */
    public BigDecimal discount;
    /**
     * Shown as a plain number with trailing zeros stripped, so 10.50 becomes 10.5 and 20.00
     * becomes 20.
     */
    public BigDecimal discountAmount;






}

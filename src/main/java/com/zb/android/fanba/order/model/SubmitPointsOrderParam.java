/*
 * Order submission parameters that add a points score to every field inherited from
 * SubmitOrderParam.
 */
package com.zb.android.fanba.order.model;

public class SubmitPointsOrderParam extends SubmitOrderParam{

    public int score; // 积分兑换专用
}

/*
 * Plain holder for the fields of a payment order, all kept as public strings; only the timestamp
 * also has a getter.
 */
package com.zb.android.fanba.library.pay.entity;

public class OrderDO {

    public String signedinfo;
    public String payid;
    public String noncestr;
    public String timeStamp;
    public String prepayid;
    public String partnerid;
    public String appid;
    public String paySign;

    public String getTimeStamp() {
        return timeStamp;
    }
}

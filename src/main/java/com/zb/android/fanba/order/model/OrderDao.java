/*
 * Models an order as the server returns it. It has status codes 1 to 7, receiver contact and
 * address, currency amounts and freight, the ordered product, delivery details and investment
 * details. getAllTypeQuery builds a comma-separated status list for a query. PayWayDao describes
 * one selectable payment method and compares methods by name.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:订单
 */
public class OrderDao extends BaseEntity {

    //订单状态:
    public static final int STATUS_NOT_INVEST = 1;//未投资
    public static final int STATUS_INVEST_FAILURE = 2;//投资失败
    public static final int STATUS_NOT_PAY = 3;//未支付
    public static final int STATUS_PAY_SUCCESS = 4;//支付成功
    public static final int STATUS_PAY_FINISHED = 5;//支付完成
    public static final int STATUS_CANCEL = 6;//已取消
    public static final int STATUS_FINISHED = 7;//已成功


    public String address;
    public double actualCurrency;
    public String orderCode;
    public String channelId;
    public String tel;
    public double benefitCurrency;
    public double freight;
    public String expireTime;
    public String recevier;
    public String delivery_no;
    public OrderProductDao product;
    public String createTime;
    public DeliveryInfoDao deliveryInfoDao;
    /**
     * Holds one of the STATUS_ codes declared above.
     */
    public int status;

    public OrderFinanceDao inestmentInfo;

    /**
     * 获取订单的所有状态
     * @return
     */
    public static String getAllTypeQuery(){
        // Yields "2,3,4,5,6,7": STATUS_NOT_INVEST (1) is the only status left out of the list.
        return STATUS_INVEST_FAILURE + ","
                + STATUS_NOT_PAY + ","
                + STATUS_PAY_SUCCESS + ","
                + STATUS_PAY_FINISHED + ","
                + STATUS_CANCEL + ","
                + STATUS_FINISHED;
    }

    /**
     * One payment option shown for selection; type holds TYPE_WEIXIN or TYPE_ALI, and icon holds a
     * resource id.
     */
    public static class PayWayDao extends BaseEntity {

        public static final int TYPE_WEIXIN = 1;
        public static final int TYPE_ALI = 2;

        public PayWayDao() {
        }

        public PayWayDao(String name, int iconRes, boolean selected, int type) {
            this.name = name;
            this.icon = iconRes;
            this.selected = selected;
            this.type = type;
        }

        public String name;
        public int icon;
        public boolean selected;
        public int type;

        /**
         * Equality and hash use only name, so two entries with the same name but a different type
         * or selected flag are equal and collapse into one in a set. name must be non-null here.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PayWayDao payWayDao = (PayWayDao) o;

            if (!name.equals(payWayDao.name)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }
}

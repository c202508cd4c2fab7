package com.zb.android.backend.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.order.model.OrderLogisticDao;
import com.zb.android.fanba.order.model.OrderPayResultDao;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.order.service.IPay;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.IMyCoupon;
import com.zb.android.library.net.entity.BaseResp;

import org.junit.Test;

import java.util.List;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public class OrderStandInTest extends StandInTestBase {

    @Test
    public void orderIsMadeWithACouponListedPrepaidAndCancelled() {
        UserEntity user = loggedIn("13800000001");  // the seed's user with coupons and an address
        SubmitOrderParam param = new SubmitOrderParam();
        param.productId = "1001";
        param.channelId = "1";
        param.userId = user.userId;
        param.addressId = "9001";
        param.productPrice = "99.0";
        param.couponId = "5002";  // 10 off
        IOrder order = ApiClient.create2(IOrder.class);
        SubmitOrderDao made = call(order.submitOrder(UrlUtil.buildParams(param))).data.get(0);
        assertEquals(89.0, made.realPrice, 0.001);

        // The same product again while unpaid: 302 with that order, for the "pay now" dialog.
        BaseResp<List<SubmitOrderDao>> again = call(order.submitOrder(UrlUtil.buildParams(param)));
        assertEquals("302", again.code);
        assertEquals(made.orderCode, again.data.get(0).orderCode);

        OrderDao listed = call(order.orderList(UrlUtil.buildParams(
                new NetHelper.QueryParams().put("userId", user.userId).put("status", OrderDao.getAllTypeQuery()).getMap(), 0, 10))).data.get(0);
        assertEquals(made.orderCode, listed.orderCode);
        assertEquals("蓝牙耳机", listed.product.productName);
        assertTrue(call(order.orderStatusQuery(q("orderCode", made.orderCode))).data.get(0).isPolling());

        OrderPayResultDao prepay = call(ApiClient.create2(IPay.class).prePay(UrlUtil.buildParams(new NetHelper.QueryParams()
                .put("userId", user.userId).putObject("payType", 1).put("orderCode", made.orderCode).put("openId", "").getMap()))).data.get(0);
        assertNotNull(prepay.payResult.weiXinPayResult.prepayid);

        assertTrue(call(order.orderCancel(q("orderCode", made.orderCode, "userId", user.userId))).data.get(0).isSuccess());
        assertEquals(OrderDao.STATUS_CANCEL, call(order.orderDetail(q("orderCode", made.orderCode))).data.get(0).status);
        boolean couponBack = false;
        for (CouponDao c : call(ApiClient.create2(IMyCoupon.class).cmd(body("userId", user.userId))).data) {
            couponBack |= "5002".equals(c.userCouponId) && c.available();
        }
        assertTrue(couponBack);
    }

    @Test
    public void shippedOrderHasLogistics() {
        loggedIn("13800000001");
        OrderLogisticDao logistics = call(ApiClient.create2(IOrder.class).getOrderLogistics(q("orderCode", "FB2026120110000"))).data.get(0);
        assertEquals("SF1234567890", logistics.deliveryInfoDao.deliveryNo);
        assertEquals(3, logistics.logisticsInfo.size());
    }
}

package com.zb.android.backend.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zb.android.fanba.order.model.PrizeAfterPayDao;
import com.zb.android.fanba.order.service.IPay;
import com.zb.android.fanba.pay.IPrizeCoupon;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StoreListParam;
import com.zb.android.fanba.store.model.StoreOrderDao;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;
import com.zb.android.fanba.usercenter.entity.UserEntity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.UrlUtil;

public class StoreStandInTest extends StandInTestBase {

    @Test
    public void storeOrderIsPlacedPaidRewardedAndRecorded() {
        UserEntity user = loggedIn("13800000001");
        IStore store = ApiClient.create2(IStore.class);
        assertEquals(2, call(store.addressCity(UrlUtil.buildParams((Map<String, String>) null))).data.size());
        List<StoreDao> nearby = call(store.storeList(UrlUtil.buildParams(
                new StoreListParam("110100", "39.99", "116.47", user.userId)))).data.list;
        assertEquals("601", nearby.get(0).storeId);  // the nearer one first

        StoreDao detail = call(store.storeDetail(q("storeId", "601", "userId", user.userId, "channelId", "7"))).data;
        StorePlaceOrderParam param = new StorePlaceOrderParam();
        param.userId = user.userId;
        param.storeId = detail.storeId;
        param.orderType = 1;
        param.price = "100";
        param.storeCouponId = detail.getStoreCouponList().get(0).storeCouponId;  // 10 off from 50
        param.couponId = detail.getUserCouponList().get(0).userCouponId;         // then 10% off, at most 20
        StorePayResultDao placed = call(store.placeOrder(UrlUtil.buildParams(param))).data;
        assertEquals("81.00", placed.actualPrice);

        IPay pay = ApiClient.create2(IPay.class);
        assertEquals(placed.orderCode, call(pay.storePrePay(q("userId", user.userId, "payType", "1", "orderCode", placed.orderCode))).data.orderCode);
        assertTrue(call(pay.confirm(q("userId", user.userId, "orderCode", placed.orderCode, "timeStamp", placed.tradeTime,
                "payResult", "true"))).data.result);
        PrizeAfterPayDao prize = call(ApiClient.create2(IPrizeCoupon.class).cmd(body("orderCode", placed.orderCode,
                "productId", 0, "activityType", 3, "userId", user.userId))).data;
        assertTrue(prize.havePrizeData());

        StoreOrderDao recorded = call(store.storeOrderList(UrlUtil.buildParams(
                new unnamed.NetHelper.QueryParams().put("userId", user.userId).getMap(), 0, 10))).data.list.get(0);
        assertEquals(placed.orderCode, recorded.orderCode);
        // The store coupon is once per user: no longer offered.
        assertNull(call(store.storeDetail(q("storeId", "601", "userId", user.userId, "channelId", "7"))).data.getStoreCouponList());
    }
}

package com.zb.android.backend.standin;

import static org.junit.Assert.assertEquals;

import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.product.IProduct;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.unionpay.IUnionPay;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.BaseResp;

import org.junit.Test;

import java.util.List;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

/** The codes the app's handlers react to, where the stand-in's state meets those cases. */
public class ErrorCodesStandInTest extends StandInTestBase {

    @Test
    public void orderSaveAndRestrictionCodes() {
        IOrder order = ApiClient.create2(IOrder.class);
        SubmitOrderParam param = new SubmitOrderParam();
        param.userId = "10001";
        param.productId = "1001";
        param.addressId = "9001";
        param.productPrice = "89";
        assertEquals("2", call(order.submitOrder(UrlUtil.buildParams(param))).code);  // not logged in

        UserEntity user = loggedIn("13800000001");
        BaseResp<List<SubmitOrderDao>> changed = call(order.submitOrder(UrlUtil.buildParams(param)));
        assertEquals("308", changed.code);  // the price moved: the new one comes back
        assertEquals(99.0, changed.data.get(0).realPrice, 0.001);
        param.productId = "1003";
        assertEquals("304", call(order.submitOrder(UrlUtil.buildParams(param))).code);  // off sale
        assertEquals("309", call(ApiClient.create2(IProduct.class).purchaseRestriction(
                body("userId", user.userId, "productId", "4002", "channelId", "4"))).code);  // too few points
    }

    @Test
    public void storeAndScanPayCodes() {
        UserEntity user = loggedIn("13800000001");
        assertEquals("301", call(ApiClient.create2(IStore.class).checkStoreIsDone(q("id", "603"))).code);  // closed
        assertEquals("402", call(ApiClient.create2(IUnionPay.class).prePay(UrlUtil.buildParams(new NetHelper.QueryParams()
                .put("userId", user.userId).putObject("mode", 2).put("scanCodeUrl", "https://elsewhere/qr").getMap()))).code);
    }
}

/*
 * Declares the payment and benefit GET endpoints for Retrofit, plus static helpers that start each
 * one with a caller-supplied subscriber. Unlike IOrder, confirm and storePrePay return a single
 * object rather than a list. cancelBenefit leaves its body untyped as Object.
 */
package com.zb.android.fanba.order.service;

import com.zb.android.fanba.order.model.OrderPayResultDao;
import com.zb.android.fanba.order.model.PayConfirmDao;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.UrlUtil;
import unnamed.ApiClient;
import unnamed.NetHelper.QueryParams;

public interface IPay {

	@GET("pay/prepay")
	Observable<BaseResp<List<OrderPayResultDao>>> prePay(@QueryMap(encoded = true)Map<String,String>qp);

	@GET("benefit/confirm")
	Observable<BaseResp<PayConfirmDao>> confirm(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("benefit/cancel")
	Observable<BaseResp<Object>> cancelBenefit(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("benefit/app/prepay")
	Observable<BaseResp<StorePayResultDao>> storePrePay(@QueryMap(encoded = true) Map<String, String> qp);

	class PayRequest extends UrlUtil {

		/**
		 * payType goes in through putObject, while storePrePay2 turns it into a string itself with
		 * payType + "".
		 */
		public static void prePay2(Subscriber<BaseResp<List<OrderPayResultDao>>> subscriber, String userId, int payType, String orderCode,String openId) {
			subscribeSafely(subscriber, ApiClient.create2(IPay.class).prePay(
					buildParams(new QueryParams().put("userId",userId).putObject("payType", payType).put("orderCode", orderCode).put("openId",openId).getMap())));
		}

		/**
		 * The orderId argument is sent under the key orderCode. timestamp becomes its decimal
		 * text, so 1500 gives "1500", and payResult becomes "true" or "false".
		 */
		public static void confirmPay(Subscriber subscriber, String userId, String orderId, long timestamp, boolean payResult) {
			subscribeSafely(subscriber, ApiClient.create2(IPay.class).confirm(buildParams(new QueryParams().put("userId", userId).put("orderCode", orderId).put("timeStamp", Long.toString(timestamp)).put("payResult", Boolean.toString(payResult)).getMap())));
		}

		/**
		 * Unlike prePay2, no openId is sent.
		 */
		public static void storePrePay2(Subscriber subscriber, String userId, int payType, String orderCode) {
			subscribeSafely(subscriber, ApiClient.create2(IPay.class).storePrePay(buildParams(
					new QueryParams().put("userId", userId).put("payType", payType + "").put("orderCode", orderCode).getMap())));
		}

		/**
		 * As in confirmPay, the orderId argument is sent as orderCode.
		 */
		public static void cancelBenefit2(Subscriber subscriber, String orderId) {
			subscribeSafely(subscriber, ApiClient.create2(IPay.class).cancelBenefit(buildParams(new QueryParams().put("orderCode", orderId).getMap())));
		}
	}
}

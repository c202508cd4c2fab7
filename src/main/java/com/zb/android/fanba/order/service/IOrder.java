/*
 * Declares the order HTTP endpoints for Retrofit and static helpers that start each request. Every
 * endpoint is a GET whose whole query comes from one map. Every response is a BaseResp wrapping a
 * list, so even a single order's detail arrives as a list. A helper turns its arguments into that
 * map with QueryParams and buildParams and builds the call. It then passes the call with the
 * caller's subscriber to subscribeSafely, and results reach the caller only through that
 * subscriber.
 */
package com.zb.android.fanba.order.service;

import com.zb.android.fanba.order.model.CancelOrderDao;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.model.OrderLogisticDao;
import com.zb.android.fanba.order.model.PollOrderStatusDao;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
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

public interface IOrder {

	/**
	 * With encoded = true, Retrofit inserts map keys and values as given and does not
	 * percent-encode them.
	 */
	@GET("order/list")
	Observable<BaseResp<List<OrderDao>>> orderList(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("order/detail")
	Observable<BaseResp<List<OrderDetailDao>>> orderDetail(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("order/cancel")
	Observable<BaseResp<List<CancelOrderDao>>> orderCancel(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("order/save")
	Observable<BaseResp<List<SubmitOrderDao>>> submitOrder(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("order/status/query")
	Observable<BaseResp<List<PollOrderStatusDao>>> orderStatusQuery(@QueryMap(encoded = true) Map<String, String> qp);

	@GET("order/logistics")
	Observable<BaseResp<List<OrderLogisticDao>>> getOrderLogistics(@QueryMap(encoded = true) Map<String, String> qp);


	/**
	 * Each helper builds a fresh service via ApiClient.create2 and hands the observable and
	 * subscriber to subscribeSafely.
	 */
	class OrderRequest extends UrlUtil {

		/**
		 * Takes the whole SubmitOrderParam object rather than a QueryParams map, so it uses a
		 * different buildParams overload.
		 */
		public static void submitOrder2(Subscriber<BaseResp<List<SubmitOrderDao>>> subscriber, SubmitOrderParam subOrder) {
			subscribeSafely(subscriber, ApiClient.create2(IOrder.class).submitOrder(buildParams(subOrder)));
		}

		public static void orderList2(Subscriber subscriber, String userId, String status, int pageSize, int pageNum) {
			// The paging values go to buildParams beside the map instead of being put into it as
			// query entries.
			subscribeSafely(subscriber, ApiClient.create2(IOrder.class).orderList(buildParams(new QueryParams().put("userId", userId).put("status", status).getMap(), pageSize, pageNum)));
		}

		public static void orderDetail2(Subscriber subscriber, String orderCode) {
			subscribeSafely(subscriber, ApiClient.create2(IOrder.class).orderDetail(buildParams(new QueryParams().put("orderCode", orderCode).getMap())));
		}

		/**
		 * Both the order code and the user id go in the query; the other order-code helpers send
		 * only the code.
		 */
		public static void cancelOrder(Subscriber subscriber, String orderCode, String userId) {
			subscribeSafely(subscriber, ApiClient.create2(IOrder.class).orderCancel(buildParams(new QueryParams().put("orderCode", orderCode).put("userId", userId).getMap())));
		}
		public static void queryOrderStatus(Subscriber subscriber, String orderCode) {
			subscribeSafely(subscriber, ApiClient.create2(IOrder.class).orderStatusQuery(buildParams(new QueryParams().put("orderCode", orderCode).getMap())));
		}

		public static void getOrderLogistics2(Subscriber subscriber, String orderCode ) {
			subscribeSafely(subscriber, ApiClient.create2(IOrder.class).getOrderLogistics(buildParams(new QueryParams().put("orderCode", orderCode).getMap())));
		}
	}
}

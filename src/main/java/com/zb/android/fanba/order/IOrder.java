/*
 * Declares Retrofit GET endpoints to submit, list, cancel, fetch detail, query status and fetch
 * logistics for orders. Each endpoint returns an RxJava Observable of a BaseResp wrapper. The
 * nested OrderRequests helpers are the call sites. Each helper gets a proxy from ApiFactory, turns
 * a parameter object into a query map with ParamUtils, and passes the resulting Observable and the
 * caller's Subscriber to the inherited execute. With encoded = true, Retrofit sends the map keys
 * and values as given, without URL-encoding them again.
 */
package com.zb.android.fanba.order;

import com.zb.android.fanba.order.model.CancelOrderDao;
import com.zb.android.fanba.order.model.CancelOrderParam;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.model.OrderDetailParam;
import com.zb.android.fanba.order.model.OrderListParam;
import com.zb.android.fanba.order.model.OrderLogisticDao;
import com.zb.android.fanba.order.model.PollOrderStatusDao;
import com.zb.android.fanba.order.model.PollOrderStatusParam;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiFactory;
import unnamed.BaseRequests;
import unnamed.ParamUtils;

@SuppressWarnings("ALL")
public interface IOrder {

    /**
     * 提交订单
     * @param paramMap
     * @return
     */
    @GET("order/save")
    Observable<BaseResp<List<SubmitOrderDao>>> submitOrder(@QueryMap(encoded = true) Map<String, Object> paramMap);

    /**
     * 订单列表
     * @param paramMap
     * @return
     */
    @GET("order/list")
    Observable<BaseResp<List<OrderDao>>> orderList(@QueryMap(encoded = true) Map<String, Object> paramMap);

    /**
     * 取消订单
     * @param paramMap
     * @return
     */
    @GET("order/cancel")
    Observable<BaseResp<List<CancelOrderDao>>> orderCancel(@QueryMap(encoded = true) Map<String, Object> paramMap);

    /**
     * 订单详情
     * @param paramMap
     * @return
     */
    @GET("order/detail")
    Observable<BaseResp<List<OrderDetailDao>>> orderDetail(@QueryMap(encoded = true) Map<String, Object> paramMap);

    /**
     * 订单状态查询接口
     * @param paramMap
     * @return
     */
    @GET("order/status/query")
    Observable<BaseResp<List<PollOrderStatusDao>>> orderStatusQuery(@QueryMap(encoded = true) Map<String, Object> paramMap);

    /**
     * 物流信息
     * @param paramMap
     * @return
     */
    @GET("order/logistics")
    Observable<BaseResp<List<OrderLogisticDao>>> getOrderLogistics(@QueryMap(encoded = true) Map<String, String> paramMap);

    /**
     * These static wrappers pair each endpoint with its parameter type, so screens never touch the
     * Retrofit proxy directly. Every one ends by passing the request Observable and the subscriber
     * to execute from BaseRequests.
     */
    class OrderRequests extends BaseRequests {

        /**
         * 提交订单
         * @param subscriber
         * @param param
         */
        public static void submitOrder2(Subscriber<BaseResp<List<SubmitOrderDao>>> subscriber, SubmitOrderParam param) {
            // A new proxy is requested from ApiFactory on every call; this class keeps no instance
            // of its own.
            IOrder request = ApiFactory.create(IOrder.class);
            execute(subscriber, request.submitOrder(ParamUtils.toMap(param)));
        }

        /**
         * 订单列表
         * @param subscriber
         * @param param
         * @param currentPage
         * @param pageSize
         */
        public static void queryOrderList(Subscriber subscriber, OrderListParam param, int currentPage, int pageSize) {
            IOrder request = ApiFactory.create(IOrder.class);
            // currentPage and pageSize go into ParamUtils.toMap together with the filter object,
            // so paging travels in the same query map as the filters.
            execute(subscriber, request.orderList(ParamUtils.toMap(param, currentPage, pageSize)));
        }

        /**
         * 订单详情
         * @param subscriber
         * @param param
         */
        public static void queryOrderDetail(Subscriber subscriber, OrderDetailParam param) {
            IOrder request = ApiFactory.create(IOrder.class);
            // The subscriber is untyped here. Its callbacks must expect
            // BaseResp<List<OrderDetailDao>>, the type orderDetail emits.
            execute(subscriber, request.orderDetail(ParamUtils.toMap(param)));
        }

        /**
         * 取消订单
         * @param subscriber
         * @param param
         */
        public static void cancelOrder(Subscriber subscriber, CancelOrderParam param) {
            IOrder request = ApiFactory.create(IOrder.class);
            execute(subscriber, request.orderCancel(ParamUtils.toMap(param)));
        }

        /**
         * 订单状态查询接口/轮询
         * @param subscriber
         * @param param
         */
        public static void pollOrderStatus(Subscriber subscriber, PollOrderStatusParam param) {
            IOrder request = ApiFactory.create(IOrder.class);
            // Each call sends exactly one status query. Any repetition for polling has to be
            // driven by the caller.
            execute(subscriber, request.orderStatusQuery(ParamUtils.toMap(param)));
        }


        /**
         *  订单物流接口
         * @param subscriber
         * @param orderCode
         */
        public static void queryOrderLogistics(Subscriber subscriber, String orderCode) {
            IOrder request = ApiFactory.create(IOrder.class);
            // Unlike the other helpers, this one builds the map by hand with the single key
            // orderCode. It then passes the map through ParamUtils.encode to get the String-valued
            // map that getOrderLogistics declares.
            Map<String, String> paramMap = ParamUtils.encode(
                    ParamUtils.newBuilder().put("orderCode", orderCode).build()).build();
            execute(subscriber, request.getOrderLogistics(paramMap));
        }
    }
}

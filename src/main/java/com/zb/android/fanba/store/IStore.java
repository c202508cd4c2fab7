/*
 * Declares the store GET endpoints as Retrofit methods. StoreApi holds static helpers that build
 * each query map and pass the resulting Observable, with the caller's subscriber, to
 * subscribeSafely. A helper either puts plain values into a QueryParams map or hands a
 * StoreListParam or StorePlaceOrderParam object straight to buildParams. Every endpoint is marked
 * encoded = true, so the values it receives are sent without further URL encoding.
 */
package com.zb.android.fanba.store;

import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StoreListDao;
import com.zb.android.fanba.store.model.StoreListParam;
import com.zb.android.fanba.store.model.StoreOrderListDao;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.UrlUtil;
import unnamed.NetHelper.QueryParams;

public interface IStore {

    class StoreApi extends UrlUtil {
        public static void requestCityList(Subscriber callback) {
            // The cast selects the Map overload of buildParams for the null argument.
            subscribeSafely(callback, ApiClient.create2(IStore.class).addressCity(buildParams((Map<String, String>) null)));
        }

        public static void requestStoreList(Subscriber callback, StoreListParam param) {
            subscribeSafely(callback, ApiClient.create2(IStore.class).storeList(buildParams(param)));
        }

        public static void requestStoreDetail(Subscriber callback, String storeId, String userId) {
            subscribeSafely(callback, ApiClient.create2(IStore.class).storeDetail(
                    buildParams(new QueryParams().put("storeId", storeId).put("userId", userId)
                            .put("channelId", "7").getMap())));
        }

        public static void requestStoreOrderList(Subscriber callback, String userId, int page, int size) {
            subscribeSafely(callback, ApiClient.create2(IStore.class).storeOrderList(
                    buildParams(new QueryParams().put("userId", userId).getMap(), page, size)));
        }

        public static void requestPlaceOrder(Subscriber callback, StorePlaceOrderParam param) {
            subscribeSafely(callback, ApiClient.create2(IStore.class).placeOrder(buildParams(param)));
        }

        public static void requestStoreState(Subscriber callback, String storeId) {
            subscribeSafely(callback, ApiClient.create2(IStore.class).checkStoreIsDone(
                    buildParams(new QueryParams().put("id", storeId).getMap())));
        }
    }

    @GET("address/city")
    Observable<BaseResp<List<StoreCityDao>>> addressCity(@QueryMap(encoded = true) Map<String, String> params);

    @GET("store/list")
    Observable<BaseResp<StoreListDao>> storeList(@QueryMap(encoded = true) Map<String, String> params);

    @GET("store/detail")
    Observable<BaseResp<StoreDao>> storeDetail(@QueryMap(encoded = true) Map<String, String> params);

    @GET("benefit/record")
    Observable<BaseResp<StoreOrderListDao>> storeOrderList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Placing an order also goes out as a GET, with all of the order fields in the query string.
     */
    @GET("benefit/save")
    Observable<BaseResp<StorePayResultDao>> placeOrder(@QueryMap(encoded = true) Map<String, String> params);

    @GET("store/isState")
    Observable<BaseResp<Object>> checkStoreIsDone(@QueryMap(encoded = true) Map<String, String> params);
}

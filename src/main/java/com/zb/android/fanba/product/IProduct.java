/*
 * Declares Retrofit endpoints for hot and paged product lists, product detail, purchase
 * restrictions, price-based search and categories. ProductRequest has one static helper per
 * endpoint. Each helper fills a NetHelper parameter map, passes it through UrlUtil's buildParams
 * (GET query maps) or buildRequestMap (POST bodies), and creates the service with
 * ApiClient.create2. It then hands the Observable and the caller's Subscriber to subscribeSafely.
 * Results reach the caller only through that Subscriber. None of the helpers return anything.
 */
package com.zb.android.fanba.product;

import com.zb.android.fanba.product.model.CategoryDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

/**
 * 产品
 */

public interface IProduct {

    /**
     * 查询热门商品列表
     */
    @GET("product/queryhotlist")
    Observable<BaseResp<List<ProductDao>>> queryHotList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 商品列表
     */
    @GET("product/querylist")
    Observable<BaseResp<List<ProductDao>>> queryList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 商品详情
     */
    @GET("product/querybypidandcid")
    Observable<BaseResp<List<ProductDetailDao>>> queryByPidAndCid(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 购买限制
     */
    @POST("user/purchaseRestrictions")
    Observable<BaseResp<Object>> purchaseRestriction(@Body Map<String, Object> map);

    /**
     * 按价格查询商品
     */
    @GET("baina/queryTxsPdByPrice")
    Observable<BaseResp<List<ProductDetailDao>>> queryTxsPdByPrice(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 查询分类信息
     */
    @POST("product/queryCategories")
    Observable<BaseResp<List<CategoryDao>>> queryCategories(@Body Map<String, Object> map);

    /**
     * GET helpers build NetHelper.QueryParams and POST helpers build NetHelper.ObjectParams,
     * matching the String and Object map types of the endpoints.
     */
    class ProductRequest extends UrlUtil {

        /**
         * The cast fixes which buildParams overload the null binds to. Only the page index
         * and size are supplied.
         */
        public static void requestHotList(Subscriber subscriber, int currentIndex, int pageSize) {
            subscribeSafely(subscriber,
                    ApiClient.create2(IProduct.class)
                            .queryHotList(buildParams((Map<String, String>) null, currentIndex, pageSize))
            );
        }

        /**
         * productListWay is sent under the key channelId. Paging goes through the three-argument
         * buildParams, as in requestHotList.
         */
        public static void requestList(Subscriber subscriber, int currentIndex, int pageSize, String productListWay, String categoryId) {
            NetHelper.QueryParams params = new NetHelper.QueryParams()
                    .put("channelId", productListWay)
                    .put("categoryId", categoryId);
            subscribeSafely(subscriber,
                    ApiClient.create2(IProduct.class)
                            .queryList(buildParams(params.getMap(), currentIndex, pageSize))
            );
        }

        /**
         * pcNo is sent as popularizeChannelNo. No paging arguments are passed, so the one-argument
         * buildParams is used.
         */
        public static void requestByPidAndCid(Subscriber subscriber, String id, String productListWay, String pcNo) {
            NetHelper.QueryParams params = new NetHelper.QueryParams()
                    .put("id", id)
                    .put("channelId", productListWay)
                    .put("popularizeChannelNo", pcNo);

            subscribeSafely(subscriber,
                    ApiClient.create2(IProduct.class)
                            .queryByPidAndCid(buildParams(params.getMap()))
            );
        }

        /**
         * Sent as a POST body built by buildRequestMap rather than as a query map. mProductListWay
         * is sent under the key channelId.
         */
        public static void requestPurchaseRestriction(Subscriber<BaseResp<Object>> subscriber, String userId, String productId, String mProductListWay) {
            NetHelper.ObjectParams params = new NetHelper.ObjectParams()
                    .put("userId", userId)
                    .put("productId", productId)
                    .put("channelId", mProductListWay);
            subscribeSafely(subscriber,
                    ApiClient.create2(IProduct.class)
                            .purchaseRestriction(buildRequestMap(params.getMap()))
            );
        }

        /**
         * price goes in through putObject as a boxed Double. imageId and channelId are fixed to
         * "2" and "7", and productId is sent under the key id.
         */
        public static void requestTxsPdByPrice(Subscriber<BaseResp<List<ProductDetailDao>>> subscriber, String userId, double price, String productId) {
            NetHelper.QueryParams params = new NetHelper.QueryParams()
                    .put("userId", userId)
                    .putObject("price", Double.valueOf(price))
                    .put("imageId", "2")
                    .put("channelId", "7")
                    .put("id", productId);
            subscribeSafely(subscriber,
                    ApiClient.create2(IProduct.class)
                            .queryTxsPdByPrice(buildParams(params.getMap()))
            );
        }

        /**
         * Sends only channelId, as a POST body built by buildRequestMap.
         */
        public static void requestCategories(Subscriber<BaseResp<ArrayList<CategoryDao>>> subscriber, String channelId) {
            NetHelper.ObjectParams params = new NetHelper.ObjectParams()
                    .put("channelId", channelId);
            subscribeSafely(subscriber,
                    ApiClient.create2(IProduct.class)
                            .queryCategories(buildRequestMap(params.getMap()))
            );
        }
    }

}

/*
 * Declares the Retrofit endpoints for addresses: four region lookups, one per level, plus save,
 * list-by-user and fetch-by-id. Every call returns an Observable of a BaseResp wrapping a list,
 * even where one record is expected. Callers go through the nested AddressRequests helpers. Each
 * helper creates a service proxy, builds the query or body map with the inherited UrlUtil helpers,
 * and passes the Observable and the caller's Subscriber to subscribeSafely. Each level below
 * province takes an areaId.
 */
package com.zb.android.fanba.usercenter.service;

import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.DistrictDao;
import com.zb.android.library.net.entity.BaseResp;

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
 * With encoded = true Retrofit treats query keys and values as already URL-encoded and does not
 * encode them again. Values with spaces or non-ASCII characters must be encoded before they are
 * put.
 */
public interface IAdr {

    /**
     * 加载省份
     */
    @GET("useraddress/getProvince")
    Observable<BaseResp<List<DistrictDao>>> cmdProvince(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 加载城市
     */
    @GET("useraddress/getCity")
    Observable<BaseResp<List<DistrictDao>>> cmdCity(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 加载区县信息
     */
    @GET("useraddress/getCountry")
    Observable<BaseResp<List<DistrictDao>>> cmdCountry(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 加载乡镇信息
     */
    @GET("useraddress/getTown")
    Observable<BaseResp<List<DistrictDao>>> cmdTown(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 保存或者修改地址
     */
    @POST("useraddress/v1/saveorupdate")
    Observable<BaseResp<List<AddressDao>>> saveOrUpdate(@Body Map<String, Object> params);

    /**
     * 查询用户下地址
     */
    @GET("useraddress/v1/querybyuserid")
    Observable<BaseResp<List<AddressDao>>> queryByUserId(@QueryMap(encoded = true) Map<String, String> queryMap);

    /**
     * 根据地址ID获取地址信息
     */
    @POST("useraddress/querybyid")
    Observable<BaseResp<List<AddressDao>>> queryByAddressId(@Body Map<String, Object> params);

    /**
     * Static helpers only. Each call is independent and shares no state beyond what ApiClient and
     * UrlUtil hold.
     */
    public class AddressRequests extends UrlUtil {

        /**
         * A new service proxy is created on every call, and none is cached in this class.
         */
        public static void loadProvinces(Subscriber<BaseResp<List<DistrictDao>>> subscriber) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            // The cast on null selects the Map<String, String> overload of buildParams, since a
            // bare null would not pick one overload by itself.
            Observable<BaseResp<List<DistrictDao>>> observable = adrService.cmdProvince(buildParams((Map<String, String>) null));
            subscribeSafely(subscriber, observable);
        }

        public static void loadCities(Subscriber<BaseResp<List<DistrictDao>>> subscriber, String areaId) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            // areaId is sent as a query parameter under the same key for cities, counties and
            // towns.
            Observable<BaseResp<List<DistrictDao>>> observable = adrService.cmdCity(buildParams(new NetHelper.QueryParams().put("areaId", areaId).getMap()));
            subscribeSafely(subscriber, observable);
        }

        public static void loadCountries(Subscriber<BaseResp<List<DistrictDao>>> subscriber, String areaId) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            Observable<BaseResp<List<DistrictDao>>> observable = adrService.cmdCountry(buildParams(new NetHelper.QueryParams().put("areaId", areaId).getMap()));
            subscribeSafely(subscriber, observable);
        }

        public static void loadTowns(Subscriber<BaseResp<List<DistrictDao>>> subscriber, String areaId) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            Observable<BaseResp<List<DistrictDao>>> observable = adrService.cmdTown(buildParams(new NetHelper.QueryParams().put("areaId", areaId).getMap()));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Save and update share one POST endpoint. The AddressDao itself goes to buildRequestMap
         * to form the request body.
         */
        public static void saveAddress(Subscriber<BaseResp<List<AddressDao>>> subscriber, AddressDao address) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            Observable<BaseResp<List<AddressDao>>> observable = adrService.saveOrUpdate(buildRequestMap(address));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Listing by user is a GET with userId in the query, while lookup by id below is a POST
         * with the id in the body.
         */
        public static void loadAddressesByUser(Subscriber<BaseResp<List<AddressDao>>> subscriber, String userId) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            Observable<BaseResp<List<AddressDao>>> observable = adrService.queryByUserId(buildParams(new NetHelper.QueryParams().put("userId", userId).getMap()));
            subscribeSafely(subscriber, observable);
        }

        public static void loadAddressById(Subscriber<BaseResp<List<AddressDao>>> subscriber, String id) {
            IAdr adrService = ApiClient.create2(IAdr.class);
            // Even for a single id the response is typed as a list of AddressDao.
            Observable<BaseResp<List<AddressDao>>> observable = adrService.queryByAddressId(
                    buildRequestMap(new NetHelper.ObjectParams().put("id", id).getMap()));
            subscribeSafely(subscriber, observable);
        }

    }
}

/*
 * Helpers for running RxJava requests and building their parameters. subscribeSafely and
 * subscribeMapped run the request on the io scheduler and turn an HTTP-failed BaseResp into an
 * error through checkHttpResult. They then convert any error into a BaseResp with an errorCode
 * through ErrorMapper and deliver on the main thread, so the subscriber sees errors as emitted
 * values. ObjectParams and QueryParams are chainable map builders. QueryParams serializes lists
 * and objects to JSON and URL-encodes them by default.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.zb.android.library.net.ResponseFailedException;
import com.zb.android.library.net.entity.BaseResp;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import okhttp3.internal.http2.ConnectionShutdownException;

import org.json.JSONException;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Network request assistant, which handle the common exception
 */
public class NetHelper {

    public static String encodeUrl(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // unlikely to occur
        }
        return value;
    }

    public static <D> void subscribe2(Subscriber resultSubscriber, Observable<BaseResp<D>> obs) {
        // No result check or error mapping here. Failures reach the subscriber's onError, which
        // BasicSubscriber reports as a run error.
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultSubscriber);
    }

    public static <D> void subscribeSafely(Subscriber resultSubscriber, Observable<BaseResp<D>> obs) {
        // onErrorReturn emits one mapped response and then completes the stream, so onError is not
        // called for these failures.
        obs.subscribeOn(Schedulers.io())
                .flatMap(checkHttpResult())
                .onErrorReturn(new ErrorMapper<D>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber);
    }

    protected static <D> void subscribeMapped(Subscriber resultSubscriber, Observable<BaseResp<D>> obs, Func1 mapToList) {
        // map sits before onErrorReturn, so exceptions thrown by mapToList also become error
        // responses. On success the subscriber receives whatever mapToList returns.
        obs.subscribeOn(Schedulers.io())
                .flatMap(checkHttpResult())
                .map(mapToList)
                .onErrorReturn(new ErrorMapper<D>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber);
    }

    public static <D> Func1<BaseResp<D>, Observable<?>> checkHttpResult() {
        return new Func1<BaseResp<D>, Observable<?>>() {

            @Override
            public Observable<?> call(BaseResp<D> response) {
                // A failed response becomes an error that carries the response, which ErrorMapper
                // unwraps later.
                if (BaseResp.isHttpFailed(response)) {
                    return Observable.error(new ResponseFailedException(response));
                }
                return Observable.just(response);
            }
        };
    }


    static public class ErrorMapper<D> implements Func1<Throwable, BaseResp<D>> {

        @Override
        public BaseResp<D> call(Throwable throwable) {
            return toErrorResponse(throwable);
        }

        // error codes are interpreted by BasicSubscriber
        public BaseResp toErrorResponse(Throwable e) {
            // Starts empty. For ResponseFailedException it is replaced by the carried response, so
            // that response's fields reach the subscriber.
            BaseResp resp = new BaseResp<D>();
            if (e instanceof ResponseFailedException) {
                resp = ((ResponseFailedException) e).response;
                resp.errorCode = 2147483646;
            } else if (e instanceof HttpException
                    || e instanceof ConnectException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectionShutdownException) {
                // Network-level failures: HTTP status errors, refused connections, timeouts and
                // shut-down connections.
                resp.errorCode = 2147483643;
            } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                resp.errorCode = 2147483644;
            } else {
                resp.errorCode = 2147483642;
            }
            return resp;
        }
    }

    public static class ObjectParams {

        private HashMap<String, Object> map = new HashMap<>();

        /**
         * Returns this so calls can be chained; a repeated key replaces the earlier value.
         */
        public ObjectParams put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public HashMap<String, Object> getMap() {
            return map;
        }
    }

    public static class QueryParams {
        private HashMap<String, String> map = new HashMap<>();

        public QueryParams put(String key, String value) {
            map.put(key, value);
            return this;
        }

        public QueryParams putList(String key, List<?> value) {
            return putList(key, value, true);
        }

        public QueryParams putList(String key, List<?> value, boolean needUrlEncode) {
            // A null or empty list adds nothing and leaves the key absent. Example: putList("ids",
            // [1, 2]) stores "[1,2]", encoded as %5B1%2C2%5D.
            if (null != value && value.size() > 0) {
                String jsonStr = JsonUtil.toJson(value);
                if (needUrlEncode) {
                    jsonStr = NetHelper.encodeUrl(jsonStr);
                }
                map.put(key, jsonStr);
            }
            return this;
        }

        public QueryParams putObject(String key, Object value) {
            return putObject(key, value, true);
        }

        public QueryParams putObject(String key, Object value, boolean needUrlEncode) {
            // Unlike putList, always writes the key, whatever toJson returns for the value.
            String jsonStr = JsonUtil.toJson(value);
            if (needUrlEncode) {
                jsonStr = NetHelper.encodeUrl(jsonStr);
            }
            map.put(key, jsonStr);
            return this;
        }

        public HashMap<String, String> getMap() {
            return map;
        }
    }
}

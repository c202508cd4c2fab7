/*
 * Hands out Retrofit-generated service interfaces that decode JSON with Gson and return RxJava
 * types. A call to create2 goes through getRetrofit, which reuses or rebuilds the Retrofit for the
 * current baseUrl. That Retrofit takes its client from getOkHttpClient, whose interceptor stamps a
 * JSON Content-Type on every request. All four fields are static, so every caller in the process
 * shares one configuration.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one shared Retrofit and OkHttpClient on first use. init() must run before that: Retrofit
 * rejects a null baseUrl. A later init or a new baseUrl (environment switch) rebuilds the Retrofit.
 */
public class ApiClient {
    public static final String LOG_TAG = "[API_CLIENT]";

    private static boolean debug = false;
    public static String baseUrl;

    static Retrofit retrofit;
    static String retrofitBaseUrl;
    static OkHttpClient okHttpClient;


    public static void init(String apiHost, Boolean debug, Context context) {
        baseUrl = apiHost;
        ApiClient.debug = debug;
    }

    public static <S> S create2(Class<S> clazz) {
        return getRetrofit().create(clazz);
    }

    public static Retrofit getRetrofit() {
        // The cached instance is returned only while baseUrl equals the one it was built with;
        // because equals is called on baseUrl, a null baseUrl throws here before the builder is
        // reached.
        if (retrofit != null && baseUrl.equals(retrofitBaseUrl)) {
            return retrofit;
        }
        retrofitBaseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        return retrofit;
    }


    /**
     * Built once and kept for the process, so rebuilding Retrofit for a new baseUrl still reuses
     * this client, its timeouts and its interceptor.
     */
    static OkHttpClient getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(createHeaderInterceptor());
        okHttpClient = builder.build();
        return okHttpClient;
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl oldUrl = request.url();
                HttpUrl.Builder builder = oldUrl.newBuilder();
                // The URL is rebuilt unchanged from its own builder; addHeader appends rather than
                // replaces, so a request that already carries a Content-Type ends up with two.
                request = request.newBuilder()
                        .addHeader("Content-Type", "application/json;charset=utf-8")
                        .url(builder.build())
                        .build();
                return chain.proceed(request);
            }
        };
    }

}

package com.zb.android.fanba;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.ILogin;
import com.zb.android.library.net.entity.BaseResp;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import rx.schedulers.Schedulers;

import rx.Observable;
import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.EventBusHelper;
import unnamed.DistrictCache;
import unnamed.LocationManager2;
import unnamed.NetworkMonitor;
import unnamed.ToastUtils;
import unnamed.EnvConfig;
import unnamed.NetHelper;
import unnamed.UrlUtil;
import unnamed.UserPrefs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a person starts it: the shop backend stand-in runs on this machine (fresh state per
 * test), the app is pointed at it through its own custom-environment setting, and the launcher
 * activity starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")  // one device for every test: the app caches screen metrics in statics
public abstract class AppTestBase {

    protected Application app;
    protected String baseUrl;

    @Before
    public void startBackendAndPointAppAtIt() throws Exception {
        freshProcess();
        baseUrl = ShopBackendStandIn.start(0);
        app = RuntimeEnvironment.getApplication();
        EnvConfig.setCurrentEnv(app, EnvConfig.customEnvName);
        EnvConfig.setCustomServiceUrl(app, baseUrl);
        app.onCreate();
        // A device keeps the connectivity broadcast sticky: a receiver gets it as it registers.
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Restarts the backend with its seed data changed as given (as an operator would have it). */
    protected void restartBackend(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File(
                "stubs/backend/com/zb/android/backend/standin/shop-seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.getPath());
        baseUrl = ShopBackendStandIn.start(0);
        EnvConfig.setCustomServiceUrl(app, baseUrl);
        app.onCreate();
    }

    @After
    public void stopBackend() {
        System.clearProperty("backend.seed");
        DialogUtil.dismissCurrent();
        Schedulers.reset();  // the app's timers of this test (e.g. the benefits query after a login) end with it
        OkHttpClient client = (OkHttpClient) ApiClient.getRetrofit().callFactory();
        client.dispatcher().cancelAll();  // and its requests, with the connections to this test's backend
        client.connectionPool().evictAll();
        ShopBackendStandIn.stop();
    }

    /**
     * Each test is a new start of the app: the process-wide singletons of an earlier test (its
     * event bus with the screens that never got destroyed, the location client, the region cache,
     * the network monitor, the last toast, a click guard whose re-enable never ran) are dropped as
     * a new process would not have them.
     */
    private static void freshProcess() throws Exception {
        setStatic(EventBusHelper.class, "eventBus", null);
        setStatic(NetworkMonitor.class, "instance", null);
        Constructor<LocationManager2> location = LocationManager2.class.getDeclaredConstructor();
        location.setAccessible(true);
        setStatic(LocationManager2.class, "INSTANCE", location.newInstance());
        setStatic(LocationManager2.class, "lastLocation", null);
        setStatic(DistrictCache.class, "instance", null);
        ToastUtils.cancelToast();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the launcher activity from the manifest and lets it load. */
    protected MainActivity startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle();
        return controller.get();
    }

    /**
     * Lets the app work as on a device: runs the main looper while network answers come back on
     * their own threads (the clock stands still while a request is out), then lets a second of
     * posted work run, until nothing is due and nothing is out.
     */
    protected static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 2000 && quiet < 8; i++) {
            looper.idle();
            boolean out = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher().runningCallsCount() > 0;
            if (out || !looper.isIdle()) {
                quiet = 0;
            } else {
                quiet++;
                looper.idleFor(200, TimeUnit.MILLISECONDS);
            }
            pause(15);  // an answer may still be on its way from the network thread to the looper
        }
    }

    /** Idles until the condition holds (a minute of the app's clock at the most). */
    protected static void until(BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("still waiting");
    }

    /** Real time: Robolectric turns Thread.sleep in test code into a move of the app's clock. */
    private static void pause(long millis) {
        try {
            TimeUnit.MILLISECONDS.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the last startActivity() asked for, created and shown. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Logs a user in on the backend with a verify code and keeps it as the app's login does. */
    protected UserEntity loggedIn(String phone) {
        ILogin login = ApiClient.create2(ILogin.class);
        String vcode = call(login.cmdVCode(q("cellPhoneNumber", phone))).data.get(0).vcode;
        UserEntity user = call(login.cmdLogin(q("cellPhoneNumber", phone, "vcode", vcode))).data.get(0);
        UserPrefs.saveUser(app, user);
        return user;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static <T> BaseResp<T> call(Observable<BaseResp<T>> observable) {
        Observable raw = observable.flatMap(NetHelper.<T>checkHttpResult()).onErrorReturn(new NetHelper.ErrorMapper<T>());
        return (BaseResp<T>) raw.toBlocking().first();
    }

    protected static java.util.Map<String, String> q(String... keysAndValues) {
        NetHelper.QueryParams params = new NetHelper.QueryParams();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return UrlUtil.buildParams(params.getMap());
    }

    /** The texts on screen under a view (not those of pages scrolled out of sight), in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}

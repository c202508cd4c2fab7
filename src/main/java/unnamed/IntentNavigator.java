package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.main.activity.SimpleWebActivity;
import com.zb.android.fanba.order.activity.OrderDetailsActivityNew;
import com.zb.android.fanba.order.activity.OrderListActivity;
import com.zb.android.fanba.pay.activity.PayResultActivity;
import com.zb.android.fanba.pay.activity.PayWayListActivity;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.product.activity.ProductDetailsActivity;
import com.zb.android.fanba.product.activity.StoreProductDetailAcitivity;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.web.Config;

public class IntentNavigator {

    public static void openMainPage(Context context, int page) {
        openMainPageInNewTask(context, page, false);
    }

    public static void openMainPageInNewTask(Context context, int page, boolean newTask) {
        // A null context falls back to the application context. A non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, so newTask is forced.
        if (context == null) {
            context = BaseApplication.appContext;
            newTask = true;
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // MainActivity reads the page under "key.page".
        intent.putExtra("key.page", page);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, Config config) {
        boolean newTask = false;
        if (context == null) {
            context = BaseApplication.appContext;
            newTask = true;
        }
        Intent intent = new Intent(context, SimpleWebActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key.web.config", config);
        context.startActivity(intent);
    }

    public static void openServiceInfo(Context context) {
        // The service info page at baseUrl + "ad/html", with a fixed title and no close or refresh
        // buttons.
        openWebPage(context, new Config()
                .showClose(false)
                .showRefresh(false)
                .isFixTitle(true)
                .setFixTitle(context.getString(R.string.title_service_info))
                .setUrl(BaseApplication.baseUrl + "ad/html"));
    }

    /**
     * urlPath is appended directly to baseUrl, so any separator must already be in one of them.
     */
    public static void openWebPageWithTitle(Context context, int title, String urlPath) {
        openWebPage(context, new Config()
                .showClose(false)
                .showRefresh(false)
                .isFixTitle(true)
                .setFixTitle(context == null ? BaseApplication.appContext.getString(title) : context.getString(title))
                .setUrl(BaseApplication.baseUrl + urlPath));
    }

    /**
     * Same as above, but the URL is built on secondaryBaseUrl.
     */
    public static void openAltWebPage(Context context, int title, String urlPath) {
        openWebPage(context, new Config()
                .showClose(false)
                .showRefresh(false)
                .isFixTitle(true)
                .setFixTitle(context == null ? BaseApplication.appContext.getString(title) : context.getString(title))
                .setUrl(BaseApplication.secondaryBaseUrl + urlPath));
    }

    public static void openProductDetail(Context context, Bundle packageProduct, boolean newTask) {
        if (context == null) {
            context = BaseApplication.appContext;
            newTask = true;
        }

        Intent intent = new Intent(context, ProductDetailsActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller's bundle keys are passed through unchanged.
        intent.putExtras(packageProduct);
        context.startActivity(intent);
    }

    public static void openStoreProductDetail(Context context, StoreDao productDao,
                                              double price, boolean newTask) {
        if (context == null) {
            context = BaseApplication.appContext;
            newTask = true;
        }
        Intent intent = new Intent(context, StoreProductDetailAcitivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        // The store product and its price go under separate keys.
        bundle.putParcelable("key.store.product.info", productDao);
        bundle.putDouble("key.store.product.price", price);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * There is no null fallback here, so context must not be null.
     */
    public static void openOrderList(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    public static void openOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivityNew.class);
        intent.putExtra("key.order.id", orderId);
        context.startActivity(intent);
    }

    public static void openOrderDetailForResult(Activity activity, String orderId, int status, int resultCode) {
        Intent intent = new Intent(activity, OrderDetailsActivityNew.class);
        intent.putExtra("key.order.id", orderId);
        intent.putExtra("key.order.status", status);
        // resultCode is passed as the request code, which comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, resultCode);
    }

    public static void openUri(Context context, String uriString) {
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            // Strings starting with "http" (https included) open in the in-app web page. Anything
            // else is tried as a deep link and dropped if it is invalid.
            if (uriString.startsWith("http") || uriString.startsWith("https")) {
                openWebPage(context, new Config().setUrl(uriString));
            } else {
                // 使用Uri来定位
                if (DeepLinkRouter.isValid(uri)) {
                    DeepLinkRouter.handle(context, uri, false);
                }
            }
        }
    }

    public static void openPayWayList(Context context, PayTo payTo) {
        PayWayListActivity.newInstance(context, payTo);
    }

    public static void openPayResult(Context context, FinanceDao financeDao, PayTo payTo) {
        PayResultActivity.newInvestResult(context, financeDao, payTo);
    }
}

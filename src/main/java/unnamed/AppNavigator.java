/*
 * Routes page jumps behind a login check. Each goTo method puts an action code and its extras into
 * a Bundle, and goToIfLoggedIn either dispatches it at once when the stored user counts as logged
 * in or passes the Bundle to LoginActivity. onLoginSuccess saves the user and then runs dispatch
 * on the Bundle it is given. The singleton holds one pending LoginResultCallback. dispatch fires
 * it and clears it before choosing a page, and each new request replaces the earlier one. Users
 * are read from and written to UserPrefs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.order.activity.OrderFillActivityNew;
import com.zb.android.fanba.order.activity.OrderListActivity;
import com.zb.android.fanba.product.IProduct;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.activity.StoreDetailActivity;
import com.zb.android.fanba.store.activity.StoreOrderListActivity;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.usercenter.activity.CouponListActivity;
import com.zb.android.fanba.usercenter.activity.LoginActivity;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.web.Config;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

/**
 * 页面跳转规则
 *
 * @see IntentNavigator 页面跳转
 */
public class AppNavigator {

    /**
     * 登录成功后跳转
     */
    static final String KEY_ACTION = "FB_ACT";
    /**
     * Action codes stored under KEY_ACTION, which dispatch switches on. A Bundle without
     * KEY_ACTION reads as 0, which matches no case, so nothing opens.
     */
    static final int ACTION_ORDER_LIST = 10;
    static final int ACTION_COUPON_LIST = 11;
    static final int ACTION_PRODUCT_BUY = 12;
    static final int ACTION_CHANNEL_BUY = 13;
    static final int ACTION_GOTO = 14;
    static final int ACTION_STORE_ORDER_LIST = 15;
    static final int ACTION_INTEGRAL_HOME = 16;
    static final int ACTION_STORE_DETAIL = 17;
    /**
     * Extras used only by ACTION_GOTO. The type and the data string reach the UserUpdateEvent
     * unchanged.
     */
    static final String KEY_GOTO_TYPE = "FB_GOTO_TYPE";
    static final String KEY_GOTO_DATA1 = "FB_GOTO_DATA1";

    // 商铺详情参数KEY.
    public static final String EXTRA_STORE_DETAIL = "FB.EXTRA_STORE_DETAIL";

    /**
     * Created on first use. The callback field lives on this one object, so all callers share a
     * single pending callback.
     */
    private static AppNavigator instance;
    /**
     * Set by goToIfLoggedIn and used once by dispatch. Null means nothing is waiting.
     */
    private LoginResultCallback callback;

    public static AppNavigator getInstance() {
        if (instance == null) instance = new AppNavigator();
        return instance;
    }

    public boolean isLogin(Context context) {
        return UserEntity.isLogin(getUser(context));
    }

    public UserEntity getUser(Context context) {
        // A null context falls back to the application context, so the lookup still works from
        // code that has no activity.
        return UserPrefs.getUser(context == null ? BaseApplication.context : context);
    }

    public String getUserId(Context context) {
        UserEntity user = getUser(context);
        // Gives an empty string instead of null when no user is stored.
        return user == null ? "" : user.userId;
    }

    /**
     * 带登录的跳转到任一页面，如果尚未登录，等待登录完成通过回调返回
     *
     * @param context 当前activity
     */
    public void gotoWithCallback(Context context, LoginResultCallback callback) {
        // With a null Bundle, dispatch only fires the callback and then returns, so no page is
        // opened.
        goToWithCallback(context, null, callback);
    }

    public void goTo(Context context, Bundle bundle) {
        goToWithCallback(context, bundle, null);
    }

    /**
     * 带登录的跳转到指定页面，在登录完成时，通过回调返回
     *
     * @param context 当前activity
     */
    public void goToWithCallback(Context context, Bundle bundle, LoginResultCallback callback) {
        goToIfLoggedIn(context, bundle, false, callback);
    }

    /**
     * @param onlyIfLogin 仅已登录成功时，才 跳转到指定页面.
     */
    public void goToIfLoggedIn(Context context, Bundle bundle, boolean onlyIfLogin, LoginResultCallback callback) {
        // Stored before the login check so that dispatch can fire it now, or a later dispatch
        // after login can. Passing null clears any earlier callback.
        this.callback = callback;
        UserEntity u = getUser(context);
        if (UserEntity.isLogin(u)) dispatch(context, u, bundle, onlyIfLogin);
        else {
            // When the user is not logged in, the Bundle goes to the login screen, the callback
            // stays pending, and nothing is dispatched here.
            LoginActivity.newInstance(context, bundle);
        }
    }

    public void logout(Context context) {
        // Overwrites the stored user with null, then posts the same event type as onLoginSuccess
        // but with 1 instead of 0 as the second argument.
        UserPrefs.saveUser(context, (UserEntity) null);
        EventBusHelper.post(new EventMessages.PaymentChoiceEvent(true, 1));
    }

    public void logoutAndGoTo(Context context, Bundle bundle, LoginResultCallback callback) {
        // logout runs first, so the login check inside goToWithCallback reads the cleared user.
        logout(context);
        goToWithCallback(context, bundle, callback);
    }

    /**
     * Drops the pending callback so the next dispatch does not call it.
     */
    public void clearCallback() {
        callback = null;
    }

    public void onLoginSuccess(Context context, UserEntity user, Bundle bundle) {
        String hideNo = "";
        if (!TextUtils.isEmpty(user.cellPhoneNumber)) {
            try {
                // Masks the four digits after the first three. For example, 12345678901 becomes
                // 123****8901. A number that does not match the pattern is returned unchanged.
                hideNo = user.cellPhoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } catch (Throwable e) {
                // 失败时显示原号码
            }
        }
        user.telShow = TextUtils.isEmpty(hideNo) ? user.cellPhoneNumber : hideNo;
        // The user is saved before dispatch, so pages opened from dispatch see the new login
        // through getUser.
        UserPrefs.saveUser(context, user);
        EventBusHelper.post(new EventMessages.PaymentChoiceEvent(true, 0));
        // Always passes onlyIfLogin as false.
        dispatchAfterLogin(context, user, bundle);
    }

    /**
     * Every navigation Bundle starts here. The action code is the value dispatch switches on.
     */
    public Bundle createBundle(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ACTION, action);
        return bundle;
    }

    /**
     * 跳转我的订单
     *
     * @param context 当前activity
     */
    public void goToOrderList(Context context) {
        goTo(context, createBundle(ACTION_ORDER_LIST));
    }

    /**
     * 跳转代金券列表
     *
     * @param context 当前activity
     */
    public void goToCouponList(Context context) {
        goTo(context, createBundle(ACTION_COUPON_LIST));
    }

    /**
     * 跳转商铺订单列表
     *
     * @param context 当前activity
     */
    public void goToStoreOrderList(Context context) {
        goTo(context, createBundle(ACTION_STORE_ORDER_LIST));
    }

    /**
     * 跳转积分首页
     *
     * @param context 当前activity
     */
    public void goToIntegralHome(Context context) {
        goTo(context, createBundle(ACTION_INTEGRAL_HOME));
    }

    /**
     * 跳转商铺详情
     *
     * @param context 当前activity
     */
    public void goToStoreDetail(Context context, StoreDao store) {
        Bundle bundle = createBundle(ACTION_STORE_DETAIL);
        // StoreDetailActivity receives the whole Bundle as extras, so the store travels under
        // EXTRA_STORE_DETAIL.
        bundle.putParcelable(EXTRA_STORE_DETAIL, store);
        goTo(context, bundle);
    }

    /**
     * 跳转普通产品购买
     *
     * @param context 当前activity
     */
    public void goToProductBuy(Context context, ProductDao product, FinanceDao financeDao,
                               StoreDao waresInfo) {
        Bundle bundle = createBundle(ACTION_PRODUCT_BUY);
        // The whole Bundle is later copied into the order-fill Intent, so these keys travel with
        // it. The optional finance and store entries are left out when null.
        bundle.putSerializable("key.product.entity", product);
        if (financeDao != null)
            bundle.putSerializable("key.finance.entity", financeDao);
        if (waresInfo != null)
            bundle.putParcelable("key.store.product.info", waresInfo);
        goTo(context, bundle);
    }

    /**
     * 跳转渠道产品详情
     *
     * @param context   当前activity
     * @param channelId 渠道的ID
     * @param productId 渠道产品的ID
     */
    public void goToChannelBuy(Context context, String channelId, String productId,
                               ProductDao productDao, boolean onlyIfLogin) {
        // Needs either a product object or both ids. Otherwise the method returns without
        // navigating.
        if (productDao == null && (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(productId)))
            return;
        Bundle bundle = createBundle(ACTION_CHANNEL_BUY);
        if (productDao != null) {
            // A product object takes priority: its own channelId replaces the argument, and the
            // two ids are not stored.
            channelId = productDao.channelId;
            bundle.putSerializable("key.product.entity", productDao);
        } else {
            bundle.putString("key.channel.id", channelId);
            bundle.putString("key.product.id", productId);
        }
        // Also stops when the product object has no channel id.
        if (TextUtils.isEmpty(channelId)) return;

        // Channels accepted by isFreeBuyChannel go through the login check. All others dispatch at
        // once with a null user, so any pending callback receives null.
        if (ProductDao.isFreeBuyChannel(channelId))
            goTo(context, bundle);
        else
            dispatch(context, null, bundle, onlyIfLogin);
    }

    /**
     * The type and the data reach whatever listens for UserUpdateEvent, after the login check.
     */
    public void goToPageByType(Context context, int type, String data1) {
        Bundle bundle = createBundle(ACTION_GOTO);
        bundle.putInt(KEY_GOTO_TYPE, type);
        bundle.putString(KEY_GOTO_DATA1, data1);
        goTo(context, bundle);
    }

    private void dispatchAfterLogin(Context context, UserEntity user, Bundle bundle) {
        dispatch(context, user, bundle, false);
    }

    /**
     * 根据意图跳转到不同页面
     *
     * @param context     上下文
     * @param user        当前用户实体
     * @param bundle      跳转意图describer
     * @param onlyIfLogin 仅当用户已经登录时才执行
     */
    private void dispatch(Context context, UserEntity user, Bundle bundle, boolean onlyIfLogin) {
        // The callback fires and is cleared first, so it runs once even when the Bundle is null or
        // names an unknown action.
        if (callback != null) {
            callback.onLoginResult(user);
            callback = null;
        }
        if (bundle == null) return;
        switch (bundle.getInt(KEY_ACTION)) {
            case ACTION_ORDER_LIST:
                OrderListActivity.newInstance(context);
                break;
            case ACTION_COUPON_LIST:
                CouponListActivity.newInstance(context);
                break;
            case ACTION_PRODUCT_BUY:
                ProductDao product = (ProductDao) bundle.getSerializable("key.product.entity");
                if (product == null) return;
                // Products whose channelId is "7" skip the restriction request and open order fill
                // directly with the same extras.
                if (TextUtils.equals(product.channelId, "7")) {
                    Intent toWaresFill = new Intent(context, OrderFillActivityNew.class);
                    toWaresFill.putExtras(bundle);
                    context.startActivity(toWaresFill);
                    return;
                }
                // Other products first send a purchase-restriction request for this user, product
                // and channel. Order fill opens only from onResult. user must be non-null here,
                // which holds because ACTION_PRODUCT_BUY only arrives through goTo or
                // onLoginSuccess.
                IProduct.ProductRequest.requestPurchaseRestriction(new ApiCallback<BaseResp<Object>>(new ResponseErrorHandler(context)) {
                    @Override
                    public void notifySuccess(MsgTO msgTO) {
                        // Code "307" shows a confirm dialog. Code "309" shows a response dialog
                        // only when its data is a BaseResp. Every other message gets ApiCallback's
                        // default handling.
                        switch (msgTO.code) {
                            case "307":
                                OrderUtil.showConfirmDialog(context, msgTO.msg);
                                break;
                            case "309":
                                if (msgTO.data instanceof BaseResp)
                                    OrderUtil.showRespDialog(context, (BaseResp) msgTO.data, false);
                                else super.notifySuccess(msgTO);
                                break;
                            default:
                                super.notifySuccess(msgTO);
                                break;
                        }
                    }

                    @Override
                    public void onResult(BaseResp<Object> resp) {
                        // On an HTTP failure the method returns here, so order fill does not open.
                        if (BaseResp.isHttpFailed(resp))
                            return;
                        Intent toBuy = new Intent(context, OrderFillActivityNew.class);
                        toBuy.putExtras(bundle);
                        context.startActivity(toBuy);
                    }
                }, user.userId, product.id, product.channelId);
                break;
            case ACTION_CHANNEL_BUY:
                // The Bundle holds either the product object or the two ids, depending on which
                // one goToChannelBuy received.
                IntentNavigator.openProductDetail(context, bundle, onlyIfLogin);
                break;
            case ACTION_GOTO: {
                String page = bundle.getString(KEY_GOTO_DATA1);
                // The page type reads as 0 if it is missing. Which page opens is decided by the
                // event's receiver, not here.
                EventMessages.UserUpdateEvent event = new EventMessages.UserUpdateEvent(user, bundle.getInt(KEY_GOTO_TYPE), page);
                EventBusHelper.post(event);
            }
            break;
            case ACTION_STORE_ORDER_LIST: {
                Intent toOrdersList = new Intent(context, StoreOrderListActivity.class);
                context.startActivity(toOrdersList);
            }
            break;
            case ACTION_INTEGRAL_HOME: {
                // Builds the integral home URL from the user's phone number and id plus a fixed
                // returnUrl, then opens it in the in-app web page. This needs a non-null user,
                // which holds because this action only comes through goTo.
                NetHelper.QueryParams params =
                        new NetHelper.QueryParams().put("cellPhoneNumber", user.cellPhoneNumber).put("userId", user.userId).put("returnUrl", "txsback");
                String url = UrlUtil.buildUrl(UrlUtil.buildParams(params.getMap()), "txsIntegerate/myHome");
                IntentNavigator.openWebPage(context, new Config().setUrl(url));
            }
            break;
            case ACTION_STORE_DETAIL:
                Intent toStoreDetail = new Intent(context, StoreDetailActivity.class);
                toStoreDetail.putExtras(bundle);
                context.startActivity(toStoreDetail);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the user passed to dispatch. That user is null when goToChannelBuy dispatches
     * without a login check.
     */
    public interface LoginResultCallback {
        /**
         * 登录成功
         */
        void onLoginResult(UserEntity user);
    }

}

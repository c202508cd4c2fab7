/*
 * Drives the bottom order bar for a purchase tied to a finance product, and then follows the order
 * after it is submitted. The submit button is enabled only when finance data is present, and a
 * click reaches the listener only after the agreement flag is set. placeFinanceOrder or
 * placeStoreOrder sends the order, and onOrderSubmitted or onPayResult then opens a web page
 * carrying the order code. On return, onStart drops the old PanelHandler and onResume builds a new
 * one around the current order code and starts polling. Polling loops through pollOrderStatus,
 * handlePollResult and keepPolling until the investment succeeds or fails, a query errors, or a 30
 * second countdown ends, with the stopped flag, the countdown and the handler's queue as shared
 * state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.PollOrderStatusDao;
import com.zb.android.fanba.order.model.SubmitFinanceOrderParam;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.pay.model.StorePayResultDao;
import com.zb.android.fanba.platform.widget.dialog.AlertDialog;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.web.Config;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.lang.ref.WeakReference;
import java.util.List;

public class FinanceOrderBarPanel extends SubmitOrderPresenter {
    public static final String TAG = "OrderPayOptBarV2Panel";

    /**
     * Message codes for PanelHandler: MSG_POLL runs a throttled status query, MSG_STOP ends
     * polling after the countdown, and MSG_PAY opens the pay result page.
     */
    private static final int MSG_POLL = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_PAY = 3;

    /**
     * Minimum gap between two status queries; PanelHandler holds back an earlier MSG_POLL until
     * this gap has passed.
     */
    private static final long POLL_INTERVAL_MS = 5 * 1000;
    /**
     * Delay between showing the invest success dialog and MSG_PAY leaving the screen, so the
     * dialog stays visible for 2 seconds.
     */
    private static final int DELAY_MS = 2 * 1000;

    // 轮询超时时长
    private static final long POLL_TIMEOUT_MS = 30 * 1000;

    private Button submitButton;
    private ViewGroup financeLayout;
    private TextView financeText;

    /**
     * Finance product being bought; null hides the finance line and keeps submit disabled, and its
     * payable and product_id go into the purchase URL.
     */
    private FinanceDao finance;
    /**
     * Store for a store order; non-null makes a submit click report "7" instead of "3" and makes
     * MSG_PAY use pay target 16 instead of 8.
     */
    private StoreDao store;
    /**
     * Result of the last successful store order; its order code is what currentOrderCode returns
     * for channel "7".
     */
    private StorePayResultDao storePayResult;
    /**
     * Must be set true through setAgreed before a submit click is passed to the listener;
     * otherwise the agreement alert is shown instead.
     */
    private boolean agreed;
    /**
     * Set when the countdown runs out and cleared in onResume; while it is true, keepPolling
     * schedules no further query, so a late response cannot restart the loop.
     */
    private boolean stopped;

    /**
     * Created lazily by getHandler and discarded in onStart; it captures the order code when it is
     * built, so it must be built after the order exists.
     */
    private Handler handler;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * 下单确认
     */
    public FinanceOrderBarPanel(Context context, ViewGroup parent, ProductDao product,
                                FinanceDao finance, StoreDao store, OrderEventListener listener) {
        super(context, parent, R.layout.item_product_detail_order_bar_v2, product, listener);
        setData(finance, store);
    }

    public FinanceOrderBarPanel(Context context, ViewGroup parent, ProductDao product,
                                FinanceDao finance, OrderEventListener listener) {
        // Variant without a store; submit then reports "3", and MSG_PAY uses pay target 8.
        this(context, parent, product, finance, null, listener);
    }

    /**
     * Assigns finance and store before building the view, because initData reads finance to decide
     * whether to show the finance line and enable submit.
     */
    private void setData(FinanceDao finance, StoreDao store) {
        this.finance = finance;
        this.store = store;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        financeLayout = (ViewGroup) view.findViewById(R.id.ll_order_finance_money);
        financeText = (TextView) view.findViewById(R.id.tv_order_finance);
        submitButton = (Button) view.findViewById(R.id.btn_order_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener code "7" is sent for a store order and "3" otherwise, the same strings
                // currentOrderCode switches on.
                if (!agreed) {
                    CommonDialog.showMessage(getContext(), R.string.fb_agreement_alert);
                } else {
                    if (store != null) {
                        notifyListener("7");
                    } else {
                        notifyListener("3");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without finance data there is nothing to buy, so the finance line is hidden and the
        // submit button disabled.
        if (finance == null) {
            financeLayout.setVisibility(View.GONE);
            setLoadingState(false);
        } else {
            financeLayout.setVisibility(View.VISIBLE);
            int textColor = ResourcesCompat.getColor(getContext().getResources(),
                    R.color.c_text_orange, null);
            int subTextColor = ResourcesCompat.getColor(getContext().getResources(),
                    R.color.c_text_normal_sub, null);
            // The first three characters of the formatted text get the secondary colour and the
            // rest get orange. The formatted string must be at least 3 characters long, or setSpan
            // throws IndexOutOfBoundsException.
            String text = String.format(getContext().getString(R.string.fmt_order_finance), finance.payable,
                    finance.duration);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(textColor), 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(subTextColor), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            financeText.setText(spannableString);
            setLoadingState(true);
        }
    }

    @Override
    protected void bindArguments(BaseViewDelegate.Argument... args) { }

    @Override
    public void setLoadingState(boolean state) {
        // The loading state is just the enabled state of the submit button.
        submitButton.setEnabled(state);
    }

    /**
     * 发起理财订单
     *
     * @param product 商品信息
     * @param finance 产品信息
     * @param address 收货地址
     */
    public void placeFinanceOrder(ProductDao product, FinanceDao finance, AddressDao address) {
        // Returns without sending anything when any of the three arguments is null.
        if (product == null || finance == null || address == null) return;

        SubmitFinanceOrderParam param = new SubmitFinanceOrderParam();
        param.userId = UserPrefs.getUserId(getContext());
        param.channelId = String.valueOf(product.channelId);
        param.address = AddressUtils.getFullAddress(address);
        param.addressId = address.id;
        param.receiver = address.linkMan;
        param.tel = address.cellPhone;

        param.productId = String.valueOf(product.id);

        // actualCurrency is fixed at 0, while currency and days carry the finance product's
        // payable amount and duration.
        param.actualCurrency = 0;
        param.txsProductId = finance.product_id;
        param.currency = finance.payable;
        param.days = finance.duration;
        param.freight = Double.toString(product.freight);

        submitOrder(param);
    }

    /**
     * 发起门店订单
     *
     * @param product 商品信息
     * @param finance 产品信息
     * @param store 门店信息
     */
    public void placeStoreOrder(ProductDao product, FinanceDao finance, StoreDao store) {
        // Only product and finance are checked, but store is dereferenced right away, so callers
        // must pass a non-null store.
        if (product == null || finance == null) return;
        StorePlaceOrderParam param = new StorePlaceOrderParam();
        param.actualPrice = 0;
        param.price = String.valueOf(product.price);
        param.storeId = store.storeId;

        // Only the store's name, picture and address are copied into a fresh StoreDao for the
        // order.
        StoreDao subStore = new StoreDao();
        subStore.name = store.name;
        subStore.picture = store.picture;
        subStore.address = store.address;
        param.storeInfo = subStore;

        param.orderType = 1;
        param.currency = finance.payable;
        param.days = finance.duration;
        param.txsProductId = finance.product_id;
        param.title = product.title;
        submitStoreOrder(param);
    }

    /**
     * 提交门店订单
     */
    public void submitStoreOrder(StorePlaceOrderParam param) {
        // Shows a loading dialog, fills in the user id and sends the order. A success with data
        // stores the result and goes on to onPayResult.
        LoadingDialogManager.show(getContext());
        param.userId = UserPrefs.getUserId(getContext());
        ApiCallback<BaseResp<StorePayResultDao>> callback =
                new ApiCallback<BaseResp<StorePayResultDao>>(new ResponseErrorHandler(getContext())) {
                    @Override
                    public void onResponse(BaseResp<StorePayResultDao> resp) {
                        super.onResponse(resp);
                        if (BaseResp.isSuccessWithData(resp)) {
                            // Stored before onPayResult runs so that later polling finds this
                            // order code through currentOrderCode.
                            storePayResult = resp.data;
                            onPayResult(resp.data);
                        }
                    }

                    @Override
                    public void onError(final MsgTO resp) {
                        // Codes 350 to 356 each show a dialog whose only action closes it. 350 and
                        // 352 use a fixed parameter-error text, 351 also passes the
                        // watch-other-stores caption, and the others show the server message. Any
                        // other code falls back to the base handling.
                        switch (resp.code) {
                            case "350":
                            case "352":
                                // 参数错误
                                CommonDialog.show(getContext(), new DialogOptions("参数错误", (byte) 1),
                                        new NormalDialog(getContext()), new SelectionListener() {
                                            @Override
                                            public void onSelectionChanged(Object value, boolean radio, int from) {
                                                CommonDialog.dismissCurrent();
                                            }
                                        });
                                break;
                            case "351":
                                CommonDialog.show(getContext(), new DialogOptions(resp.msg, "",
                                                getContext().getString(R.string.cap_watch_other_stores),
                                                (byte) 1),
                                        new NormalDialog(getContext()), new SelectionListener() {
                                            @Override
                                            public void onSelectionChanged(Object value, boolean radio, int from) {
                                                CommonDialog.dismissCurrent();
                                            }
                                        });
                                break;
                            case "353":
                            case "355":
                            case "356":
                                CommonDialog.show(getContext(), new DialogOptions(resp.msg, (byte) 1),
                                        new NormalDialog(getContext()), new SelectionListener() {
                                            @Override
                                            public void onSelectionChanged(Object value, boolean radio, int from) {
                                                CommonDialog.dismissCurrent();
                                            }
                                        });
                                break;
                            case "354":
                                CommonDialog.show(getContext(), new DialogOptions(resp.msg, (byte) 1),
                                        new NormalDialog(getContext()), new SelectionListener() {
                                            @Override
                                            public void onSelectionChanged(Object value, boolean radio, int from) {
                                                CommonDialog.dismissCurrent();
                                            }
                                        });
                                break;
                            default:
                                super.onError(resp);
                        }
                    }
                };
        IStore.StoreApi.requestPlaceOrder(callback, param);
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    protected void onOrderSubmitted(SubmitOrderDao order) {
        // After a finance order is created, opens the purchase web page with the user's phone and
        // id, the finance amount and product id, the new order code and the return marker
        // "txsback". When UserPrefs has no user, nothing opens.
        UserEntity userEntity = UserPrefs.getUser(getContext());
        if (userEntity != null) {
            NetHelper.QueryParams params = new NetHelper.QueryParams();
            params.put("cellPhoneNumber", userEntity.cellPhoneNumber);
            params.put("userId", userEntity.userId);
            params.put("returnUrl", "txsback");
            params.put("buyAmount", "" + finance.payable);
            params.put("productId", "" + finance.product_id);
            params.put("orderCode", "" + order.orderCode);
            String url = RequestParamsUtil.buildUrl(
                    RequestParamsUtil.buildParams(params.getMap()),
                    "txsIntegerate/buyTxsProduct");
            IntentNavigator.openWebPage(mContext, new Config().setUrl(url));
        }
    }

    @Override
    protected void onPayResult(StorePayResultDao result) {
        // Opens the same purchase page as onOrderSubmitted, but keyed by the store order's code.
        UserEntity userEntity = UserPrefs.getUser(getContext());
        if (userEntity != null) {
            NetHelper.QueryParams params = new NetHelper.QueryParams();
            params.put("cellPhoneNumber", userEntity.cellPhoneNumber);
            params.put("userId", userEntity.userId);
            params.put("returnUrl", "txsback");
            params.put("buyAmount", "" + finance.payable);
            params.put("productId", "" + finance.product_id);
            params.put("orderCode", "" + result.orderCode);
            String url = RequestParamsUtil.buildUrl(
                    RequestParamsUtil.buildParams(params.getMap()),
                    "txsIntegerate/buyTxsProduct");
            IntentNavigator.openWebPage(mContext, new Config().setUrl(url));
        }
    }

    /**
     * Message loop for polling. It holds the panel only through a WeakReference, so queued
     * messages do not keep the panel reachable, and each case checks that the panel still exists.
     * Order code, finance, store and product are fixed when the handler is built.
     */
    public static class PanelHandler extends Handler {
        WeakReference<FinanceOrderBarPanel> owner;
        String orderCode;
        FinanceDao finance;
        StoreDao store;
        ProductDao product;
        /**
         * Time of the last real query; starting at 0 makes the first MSG_POLL query at once.
         */
        private long lastPollTime = 0;

        public PanelHandler(FinanceOrderBarPanel owner, String orderCode, FinanceDao finance, StoreDao store, ProductDao product) {
            this.orderCode = orderCode;
            this.finance = finance;
            this.store = store;
            this.product = product;
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            FinanceOrderBarPanel fg = owner.get();
            switch (msg.what) {
                case MSG_POLL:
                    long now = System.currentTimeMillis();
                    long dura = now - lastPollTime;
                    // Throttle: a query runs only if 5 s have passed since the last one; otherwise
                    // the message is re-posted for the remainder. Example: a MSG_POLL arriving
                    // 2000 ms after the last query is delayed by 3000 ms, and when it comes back
                    // dura is at least 5000, so it queries.
                    if (dura >= POLL_INTERVAL_MS) {
                        lastPollTime = now;
                        if (fg != null) fg.pollOrderStatus();
                    } else {
                        sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS - dura);
                    }
                    break;
                case MSG_STOP:
                    // Countdown ran out: marks the panel stopped so late responses do not resume
                    // polling, shows the timeout dialog and clears pending messages.
                    if (fg != null) {
                        fg.setStopped(true);
                        fg.showPollTimeout();
                        fg.stopPolling();
                    }
                    break;
                case MSG_PAY:
                    // Clears any pending poll or stop message before leaving the screen.
                    removeCallbacksAndMessages(null);
                    if (!TextUtils.isEmpty(orderCode) && finance != null && fg != null) {
                        Context context = fg.getContext();
                        // Pay target type 16 is used for a store order and 8 otherwise; the
                        // product id is "" when no product was captured.
                        if (store != null) {
                            IntentNavigator.openPayResult(context, finance,
                                    new PayTo(16, orderCode,
                                            product == null ? "" : product.id));
                        } else {
                            IntentNavigator.openPayResult(context, finance,
                                    new PayTo(8, orderCode, product == null ? "" : product.id));
                        }
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stop flag so an earlier timeout does not block a new round; polling starts
        // only once an order code exists.
        stopped = false;
        if (!TextUtils.isEmpty(currentOrderCode())) {
            getHandler().sendEmptyMessage(MSG_POLL);
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            // The handler keeps the order code from this moment; onStart nulls the field so the
            // next call picks up a code set since then.
            handler = new PanelHandler(this, currentOrderCode(), finance, store, this.product);
        }
        return handler;
    }

    /**
     * Chooses where the order code lives by channel: "3" reads submittedOrder and "7" reads
     * storePayResult. Any other channel, a missing product or a missing result gives "", which
     * callers treat as no order.
     */
    private String currentOrderCode() {
        String code = "";
        if (product != null) {
            switch (product.channelId) {
                case "3":
                    code = submittedOrder != null ? submittedOrder.orderCode : "";
                    break;
                case "7":
                    code = storePayResult != null ? storePayResult.orderCode : "";
                    break;
            }
        }
        return code;
    }

    @Override
    public void onStart() {
        // Drops the old handler and its pending messages so onResume builds a fresh one with the
        // current order code; also closes any open dialog.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CommonDialog.dismissCurrent();
        super.onStart();
    }

    private void showPollTimeout() {
        // Timeout dialog whose button closes it and opens the main page at index 0.
        DialogOptions options = new DialogOptions();
        options.message = getContext().getString(R.string.exp_order_status_query_timeout);
        options.type = 1;
        options.negativeText = getContext().getString(R.string.cap_back_to_home_2);

        CommonDialog.showReusing(getContext(), options, new NormalDialog(getContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object value, boolean radio, int eventType) {
                        CommonDialog.dismissCurrent();
                        /* 返回主页 */
                        IntentNavigator.openMainPage(getContext(), 0);
                    }
                }, false);
    }

    private void pollOrderStatus() {
        // Queries the status of the current order. Any error or notified message stops polling and
        // shows the failure dialog, and a response goes to handlePollResult.
        if (!TextUtils.isEmpty(currentOrderCode())) {
            ApiCallback<BaseResp<List<PollOrderStatusDao>>> callback =
                    new ApiCallback<BaseResp<List<PollOrderStatusDao>>>(new ResponseErrorHandler(getContext())) {
                        @Override
                        public void notifyMessage(MsgTO msg) {
                            super.notifyMessage(msg);
                            showQueryFailedDialog();
                        }

                        @Override
                        public void onError(MsgTO msg) {
                            super.onError(msg);
                            showQueryFailedDialog();
                        }

                        @Override
                        public void onResponse(BaseResp<List<PollOrderStatusDao>> resp) {
                            super.onResponse(resp);
                            handlePollResult(resp);
                        }
                    };
            IOrder.OrderRequest.queryOrderStatus(callback, currentOrderCode());
        }
    }

    private void handlePollResult(BaseResp<List<PollOrderStatusDao>> resp) {
        PollOrderStatusDao dao = null;
        // Only the first list entry is read: success and failure end the loop, and any other
        // status continues it. A null entry or an unsuccessful response shows the failure dialog.
        if (BaseResp.isSuccessWithListData(resp)) {
            dao = resp.data.get(0);
            if (dao != null) {
                if (dao.isInvestSuccess()) {
                    onInvestSuccess();
                } else if (dao.isInvestFail()) {
                    onInvestFail();
                } else {
                    keepPolling();
                }
            } else {
                showQueryFailedDialog();
            }
        } else {
            showQueryFailedDialog();
        }
    }

    private void onInvestSuccess() {
        // Stops the countdown and clears pending messages so no further query or MSG_STOP runs. On
        // an Activity it shows the success dialog and schedules MSG_PAY after 2 s; otherwise
        // nothing more happens.
        CountDownHelper.stopCountDown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (getContext() instanceof Activity) {
            DialogOptions options = new DialogOptions();
            options.message = getContext().getString(R.string.order_status_invest_success);
            options.width = R.mipmap.ic_pay_success;
            options.type = 3;
            CommonDialog.showReusing(getContext(), options,
                    new AlertDialog(getContext()), new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object value, boolean radio, int eventType) {
                            CommonDialog.dismissCurrent();
                        }
                    }, true);
            getHandler().sendEmptyMessageDelayed(MSG_PAY, DELAY_MS);
        }
    }

    private void onInvestFail() {
        // Stops polling and, on an Activity, shows the failure dialog, whose only action closes
        // it.
        stopPolling();
        if (getContext() instanceof Activity) {
            DialogOptions options = new DialogOptions();
            options.message = getContext().getString(R.string.order_status_invest_fail);
            options.width = R.mipmap.ic_pay_faild;
            options.type = 1;
            CommonDialog.showReusing(getContext(), options,
                    new AlertDialog(getContext()),
                    new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object value, boolean radio, int eventType) {
                            CommonDialog.dismissCurrent();
                        }
                    }, true);
        }

    }

    private void keepPolling() {
        // Continues the loop unless the countdown has ended. The waiting dialog and its countdown
        // start only when no dialog is showing, so repeated calls do not restart the 30 s timer.
        // The MSG_POLL sent here is held back by the handler until 5 s after the last query.
        if (!stopped) {
            if (!CommonDialog.isShowing()) {
                showPollingDialog();
            }
            getHandler().sendEmptyMessage(MSG_POLL);
        }
    }

    // 显示查询失败对话框
    private void showQueryFailedDialog() {
        // Polling stops first; confirming the dialog closes it and finishes the activity.
        stopPolling();
        CommonDialog.showReusing(getContext(),
                new DialogOptions(getContext().getString(R.string.exp_order_status_query_failed),
                        (byte) 1),
                new NormalDialog(getContext()), new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object value, boolean radio, int eventType) {
                        CommonDialog.dismissCurrent();
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                }, false);
    }

    // 显示查询等待对话框
    private void showPollingDialog() {
        // The waiting dialog appears only on an Activity, and the countdown is started with it, so
        // without an Activity there is no timeout.
        if (getContext() instanceof Activity) {
            final DialogOptions options = new DialogOptions(getContext().getString(R.string.order_status_poll_tips),
                    "", getContext().getString(R.string.sb_look_around), (byte) 1);
            options.hint = getContext().getString(R.string.order_status_poll_tips_sub);
            options.subtitle = getContext().getString(R.string.info_wait_duratioin);
            options.cancelable = true;

            final NormalDialog dialog = new NormalDialog(getContext());
            CommonDialog.show(getContext(), options, dialog,
                    new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object value, boolean radio, int eventType) {
                            // Only event type 2 reacts: it stops polling, closes the dialog and
                            // opens the main page at index 0.
                            if (2 == eventType) {
                                stopPolling();
                                CommonDialog.dismissCurrent();
                                IntentNavigator.openMainPage(getContext(), 0);
                            }
                        }
                    });
            // Counts down 30 steps of 1 s (30000 / 1000), rewriting the subtitle with the seconds
            // left; at the end MSG_STOP is sent to end polling.
            CountDownHelper.startCountDown(POLL_TIMEOUT_MS / 1000, 1,
                    new CountDownHelper.CountDownCallback() {
                        @Override
                        public void onTick2(long timeRemaining) {
                            options.subtitle = String.format(
                                    getContext().getString(R.string.fmt_time_seconds),
                                    timeRemaining);
                            dialog.populate(options);
                        }

                        @Override
                        public void onFinish2() {
                            getHandler().sendEmptyMessage(MSG_STOP);
                        }
                    });
        }
    }

    private void stopPolling() {
        // Stops the countdown and empties the handler queue but keeps the handler, so a later
        // getHandler reuses it.
        CountDownHelper.stopCountDown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dialog whenever the panel pauses.
        CommonDialog.dismissCurrent();
    }

    @Override
    protected void openOrderList() {
        // The order list is the main page at index 2.
        IntentNavigator.openMainPage(mContext, 2);
    }

    @Override
    protected void onSubmitResponseData(BaseResp resp) {
        OrderDialogUtils.showRespDialog(getContext(), resp, true);
    }


}

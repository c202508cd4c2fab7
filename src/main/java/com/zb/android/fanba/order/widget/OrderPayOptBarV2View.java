/*
 * Bottom bar for buying with a finance product, either as a plain finance order or, when a store
 * is given, as a store booking. A tap goes through only after updateAgreed(true), requesting "7"
 * or "3". submit and storeSubmit build the requests; a successful order opens the buyTxsProduct
 * web page. Order status is then polled in a loop through queryOrderStatus, the reply handling and
 * PollingHandler, at most once every five seconds. A 30-second countdown in the waiting dialog
 * ends the loop; success opens the pay result page after two seconds.
 */
package com.zb.android.fanba.order.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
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
import com.zb.android.fanba.store.model.StorePayResultDao;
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
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.AddressUtils;
import unnamed.DialogUtil;
import unnamed.CountDownHelper;
import unnamed.DialogParams;
import unnamed.IntentNavigator;
import unnamed.LoadingDialogManager;
import android.support.annotation.Nullable;
import unnamed.NetHelper;
import unnamed.OrderUtil;
import unnamed.UrlUtil;
import unnamed.ResponseErrorHandler;
import unnamed.SelectionListener;
import unnamed.UserPrefs;

/**
 * 金融购买
 */

public class OrderPayOptBarV2View extends AbstractOrderPayOptBarView {
    /**
     * 购买协议是否同意
     */
    private boolean agreedContract;
    /**
     * The selected finance product. Its payable amount and duration fill the label and every
     * request, and afterSubmitOrder and afterPlaceOrder read it without a null check.
     */
    private FinanceDao finance;
    /**
     * A non-null store selects the store booking path: the button then requests "7", and the
     * success page uses PayTo type 16.
     */
    private StoreDao store;
    private ViewGroup vgFinance;
    private TextView tvFinance;
    private Button btnSubmitOrder;
    /**
     * Created lazily by getHandler; endSendHandler and the success path only clear its queue and
     * never replace it.
     */
    public Handler mPollingHandler;
    // 轮询查询订单开关
    public boolean stopQuery = false;
    //门店下单结果
    private StorePayResultDao storePayResultDao;
    /**
     * 到账成功轮询打开到账结果页面时间间隔
     */
    private static final int TIME_TO_PAY_RESULT = 2000;
    /**
     * 轮询
     */
    public static final int MSG_POLL = 0x1;
    /**
     * 轮询终止
     */
    public static final int MSG_POLL_STOP = MSG_POLL + 1;
    /**
     * 轮询成功
     */
    public static final int MSG_SUCCESS = MSG_POLL + 2;

    /**
     * Inside this file only the MSG_POLL_STOP branch sets this; once it is true, onPollingResult
     * queues no further polls.
     */
    public void setStopQuery(boolean stopQuery) {
        this.stopQuery = stopQuery;
    }

    public static final String TAG = "OrderPayOptBarV2View";

    public OrderPayOptBarV2View(Context context) {
        this(context, null);
    }

    public OrderPayOptBarV2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPayOptBarV2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both entry points inflate the same layout; the four-argument form passes a null store, which
     * keeps the plain finance path.
     */
    public void init(Context context, ProductDao product, FinanceDao finance, StoreDao store, OnRequestSubmitListener listener) {
        super.initialization(context, R.layout.item_product_detail_order_bar_v2, product, listener);
        init(finance, store);
    }

    public void init(Context context, ProductDao product, FinanceDao finance, OnRequestSubmitListener listener) {
        super.initialization(context, R.layout.item_product_detail_order_bar_v2, product, listener);
        init(finance, null);
    }

    /**
     * finance and store are stored before initView and initData because the label and the click
     * handler read them.
     */
    private void init(FinanceDao finance, StoreDao store) {
        this.finance = finance;
        this.store = store;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        vgFinance = (ViewGroup) view.findViewById(R.id.ll_order_finance_money);
        tvFinance = (TextView) view.findViewById(R.id.tv_order_finance);
        btnSubmitOrder = (Button) view.findViewById(R.id.btn_order_submit);
        btnSubmitOrder.setBackgroundResource(R.drawable.bg_btn_opt_bar_disable);

        btnSubmitOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without agreement only a reminder dialog appears and no request is made.
                if (!agreedContract) {
                    DialogUtil.showMessage(getContext(), R.string.fb_agreement_alert);
                } else {
                    if (null != store) {
                        //门店包场下单
                        onRequestSubmitOrder("7");
                    } else {
                        //金融投资下单
                        onRequestSubmitOrder("3");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without a finance product the amount row is hidden and the button keeps the disabled
        // look.
        if (null == finance) {
            vgFinance.setVisibility(GONE);
            setCanSubmitOrder(false);
        } else {
            vgFinance.setVisibility(VISIBLE);

            //投资金额数字为橙色字体显示，其余为灰色字体
            int orangeColor =
                    ResourcesCompat.getColor(getContext().getResources(), R.color.c_text_orange, null);
            int grayColor =
                    ResourcesCompat.getColor(getContext().getResources(), R.color.c_text_normal_sub, null);

            String financeMsg = String.format(
                    getContext().getString(R.string.fmt_order_finance), finance.payable, finance.duration);
            SpannableString spString = new SpannableString(financeMsg);
            // The spans use fixed offsets: the first three characters are gray and the rest
            // orange. The formatted text must therefore be at least three characters long, or
            // setSpan throws, and changing the length of the format's leading label shifts the
            // colors.
            spString.setSpan(new ForegroundColorSpan(orangeColor), 3, financeMsg.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spString.setSpan(new ForegroundColorSpan(grayColor), 0, 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tvFinance.setText(spString);

            // Only a product in the store free-buy channel gets the enabled look here; any other
            // product stays disabled until setCanSubmitOrder is called again.
            if (null != product && product.isStoreFreeBuyChannel()) {
                setCanSubmitOrder(true);
            } else {
                setCanSubmitOrder(false);
            }
        }
    }

    @Override
    public void setCanSubmitOrder(boolean can) {
        // Only the background changes; whether a tap goes through is decided by agreedContract in
        // the click listener.
        if (can) {
            btnSubmitOrder.setBackgroundResource(R.drawable.bg_btn_opt_bar_free_buy_enable);
        } else {
            btnSubmitOrder.setBackgroundResource(R.drawable.bg_btn_opt_bar_disable);
        }
    }

    public void submit(ProductDao productDao, FinanceDao finance, AddressDao address) {
        // All three arguments must be non-null or nothing is sent. actualCurrency is fixed at 0,
        // and the finance payable amount and duration go into currency and days.
        if (null != productDao && null != finance && null != address) {
            SubmitFinanceOrderParam param = new SubmitFinanceOrderParam();
            param.userId = UserPrefs.getUserId(getContext());
            param.channelId = String.valueOf(productDao.channelId);

            param.address = AddressUtils.getFullAddress(address);
            param.addressId = address.id;
            param.receiver = address.linkMan;
            param.tel = address.cellPhone;

            param.productId = String.valueOf(productDao.id);

            param.actualCurrency = 0;
            //选中的理财产品信息
            param.txsProductId = finance.product_id;
            param.currency = finance.payable;
            param.days = finance.duration;

            param.freight = Double.toString(productDao.freight);
            submit(param);
        }
    }

    public void storeSubmit(ProductDao productDao, FinanceDao finance, StoreDao store) {
        // Returns without sending when the product or finance is null. A non-null store is a
        // precondition, because its fields are read directly below.
        if (null != productDao && null != finance) {
            StorePlaceOrderParam param = new StorePlaceOrderParam();
            param.actualPrice = 0;
            param.price = String.valueOf(productDao.price);

            param.storeId = store.storeId;
            // A fresh StoreDao carries only the name, picture and address into storeInfo, so the
            // store's other fields stay out of the request.
            StoreDao shopInfo = new StoreDao();
            shopInfo.name = store.name;
            shopInfo.picture = store.picture;
            shopInfo.address = store.address;
            param.storeInfo = shopInfo;

            param.orderType = 1;
            //选中的理财产品信息
            param.currency = finance.payable;
            param.days = finance.duration;
            param.txsProductId = finance.product_id;
            param.title = productDao.title;
            placeOrder(param);
        }
    }

    /**
     * 门店下单
     */

    public void placeOrder(StorePlaceOrderParam param) {
        // The loading dialog is shown before the request, and userId is filled in here, so callers
        // need not set it.
        LoadingDialogManager.show(getContext());
        param.userId = UserPrefs.getUserId(getContext());

        IStore.StoreApi.requestPlaceOrder(new ApiCallback<BaseResp<StorePayResultDao>>(new ResponseErrorHandler(getContext())) {

            @Override
            public void onResult(BaseResp<StorePayResultDao> result) {
                super.onResult(result);

                // The result is saved to storePayResultDao before afterPlaceOrder runs, because
                // getOrderCode reads its orderCode for channel "7" while polling.
                if (BaseResp.isSuccessWithData(result)) {
                    storePayResultDao = result.data;
                    afterPlaceOrder(result.data);
                }
            }

            @Override
            public void notifySuccess(MsgTO to) {
                // Known store error codes each get a one-button dialog that only closes itself.
                // 350 and 352 show a fixed parameter-error text; 351 shows the server message with
                // a see-other-stores button; 353 to 356 show the server message. Any other code
                // falls through to the default handling.
                switch (to.code) {
                    case "350":
                    case "352":
                        DialogUtil.show(getContext(), new DialogParams("参数错误", (byte) 1),
                                new NormalDialog(getContext()), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                        break;
                    case "351":
                        DialogUtil.show(getContext(), new DialogParams(to.msg, "", getContext().getString(R.string.cap_watch_other_stores), (byte) 1),
                                new NormalDialog(getContext()), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                        break;
                    case "353":
                    case "355":
                    case "356":
                        DialogUtil.show(getContext(), new DialogParams(to.msg, (byte) 1),
                                new NormalDialog(getContext()), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                        break;
                    case "354":
                        DialogUtil.show(getContext(), new DialogParams(to.msg, (byte) 1),
                                new NormalDialog(getContext()), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                        break;
                    default:
                        super.notifySuccess(to);
                        break;
                }
            }
        }, param);
    }

    /**
     * The click listener reads this flag on every tap, so it can change at any time after init.
     */
    public void updateAgreed(boolean agreed) {
        this.agreedContract = agreed;
    }

    @Override
    protected void afterSubmitOrder(SubmitOrderDao submitOrder) {
        // Nothing happens when no user is stored. Otherwise the user's phone and id, the finance
        // amount and product id, and the new order code become query parameters of the
        // buyTxsProduct URL, with returnUrl set to "txsback". The URL is opened through
        // openWebPage.
        final UserEntity user = UserPrefs.getUser(getContext());
        if (null != user) {
            Map<String, String> orderInfo =
                    UrlUtil.buildParams(new NetHelper.QueryParams().put("cellPhoneNumber", user.cellPhoneNumber)
                            .put("userId", user.userId)
                            .put("returnUrl", "txsback")
                            .put("buyAmount", finance.payable + "")
                            .put("productId", finance.product_id + "")
                            .put("orderCode", submitOrder.orderCode + "").getMap());

            String data = UrlUtil.buildUrl(orderInfo, "txsIntegerate/buyTxsProduct");

            IntentNavigator.openWebPage(context, new Config().setUrl(data));
        }
    }

    @Override
    protected void afterPlaceOrder(StorePayResultDao placeOrderDao) {
        // Opens the same page with the same parameters as afterSubmitOrder, but the order code
        // comes from the store place-order result.
        final UserEntity user = UserPrefs.getUser(getContext());
        if (null != user) {
            Map<String, String> orderInfo =
                    UrlUtil.buildParams(new NetHelper.QueryParams().put("cellPhoneNumber", user.cellPhoneNumber)
                            .put("userId", user.userId)
                            .put("returnUrl", "txsback")
                            .put("buyAmount", finance.payable + "")
                            .put("productId", finance.product_id + "")
                            .put("orderCode", placeOrderDao.orderCode + "").getMap());

            String data = UrlUtil.buildUrl(orderInfo, "txsIntegerate/buyTxsProduct");

            IntentNavigator.openWebPage(context, new Config().setUrl(data));
        }
    }

    /**
     * Overrides View.getHandler, so this view's handler is always the polling handler. It is built
     * once and captures the finance, store and product of that moment; the handler does not see
     * later changes to them. The order code is refreshed on every call.
     */
    @Override
    public Handler getHandler() {
        if (mPollingHandler == null) {
            mPollingHandler = new PollingHandler(this, getOrderCode(), finance, store,product);
        } else if (mPollingHandler instanceof PollingHandler) {
            ((PollingHandler) mPollingHandler).orderCode = getOrderCode();
        }
        return mPollingHandler;
    }
    /**
     * The order code's source follows the product channel. Channel "3" reads the base class order,
     * and channel "7" reads storePayResultDao. Any other channel, or a null product, gives an
     * empty string, which makes queryOrderStatus skip the request.
     */
    public String  getOrderCode() {
        String orderCode = "";
        if (null != product) {
            switch (product.channelId) {
                case "3":
                    orderCode = order != null ? order.orderCode : "";
                    break;
                case "7":
                    orderCode = storePayResultDao != null ? storePayResultDao.orderCode : "";
                    break;
            }
        }
        return orderCode;
    }

    public static class PollingHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the view reachable; each branch
         * checks for a cleared view before using it.
         */
        WeakReference<OrderPayOptBarV2View> viewRef;
        /**
         * Starts at 0, so the first MSG_POLL always passes the interval check and queries at once.
         */
        private long lastPollTime = 0;
        String orderCode;
        FinanceDao finance;
        StoreDao store;
        ProductDao product;

        public PollingHandler(OrderPayOptBarV2View view, String orderCode, FinanceDao finance, StoreDao store, ProductDao product) {
            this.orderCode = orderCode;
            this.finance = finance;
            this.store = store;
            this.product = product;

            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderPayOptBarV2View view = viewRef.get();
            switch (msg.what) {
                case MSG_POLL:
                    long currentTimeMillis = System.currentTimeMillis();
                    long interval = currentTimeMillis - lastPollTime;

                    // Limits polling to one query per TIME_POLL_INTERVAL. For example, if the last
                    // query ran at 10000 ms and this message arrives at 12000 ms, the interval is
                    // 2000 ms, so the handler re-posts the message for 3000 ms later instead of
                    // querying.
                    if (interval >= TIME_POLL_INTERVAL) {
                        lastPollTime = currentTimeMillis;
                        if (null != view) {
                            view.queryOrderStatus();
                        }
                    } else {
                        sendEmptyMessageDelayed(MSG_POLL, (TIME_POLL_INTERVAL - interval));
                    }
                    break;
                case MSG_POLL_STOP:
                    if (null != view) {
                        view.setStopQuery(true);
                        view.afterQueryTimeOut();
                        view.endSendHandler();
                    }
                    break;
                case MSG_SUCCESS:
                    // Pending polls are cleared first, so no further query fires after success.
                    // The result page opens only with a non-empty order code and a finance
                    // product. A store present when the handler was created picks PayTo type 16;
                    // otherwise type 8 is used.
                    removeCallbacksAndMessages(null);
                    if (!TextUtils.isEmpty(orderCode) && finance != null && null != view) {
                        Context ctx = view.getContext();
                        if (null != store){
                            //门店下单
                            IntentNavigator.openPayResult(ctx, finance,
                                    new PayTo(16,orderCode,null == product ? "" : product.id));
                        }else {
                            //理财投资
                            IntentNavigator.openPayResult(ctx, finance,
                                    new PayTo(8, orderCode, null == product ? "" : product.id));
                        }
                        if (ctx instanceof Activity) {
                            ((Activity) ctx).finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Five seconds between queries; the 30-second total below is passed to the countdown in
     * seconds.
     */
    private static final long TIME_POLL_INTERVAL = 5 * 1000; //查询时间间隔5秒
    private static final long TIME_POLL_LIMIT = 30 * 1000; //轮询倒计时总时长

    /**
     * Shown when the countdown runs out; its single button closes the dialog and opens the main
     * page at index 0.
     */
    private void afterQueryTimeOut() {
        final DialogParams<String> options = new DialogParams<>();
        options.message = getContext().getString(R.string.exp_order_status_query_timeout);
        options.type = 1;
        options.negativeText = getContext().getString(R.string.cap_back_to_home_2);
        DialogUtil.showReusing(getContext(), options, new NormalDialog(getContext()), new SelectionListener() {
            @Override
            public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                DialogUtil.dismissCurrent();
                IntentNavigator.openMainPage(getContext(), 0);
            }
        }, false);
    }

    private void queryOrderStatus() {
        // An empty order code means nothing is sent, and since no reply arrives, the polling loop
        // stops here.
        if (!TextUtils.isEmpty(getOrderCode())) {
            IOrder.OrderRequest.queryOrderStatus(new ApiCallback<BaseResp<List<PollOrderStatusDao>>>(new ResponseErrorHandler(getContext())) {

                // Either message callback ends polling through onErrorResult; only onResult leads
                // on to the status check.
                @Override
                public void notifyMessage(MsgTO to) {
                    super.notifyMessage(to);
                    onErrorResult();
                }

                @Override
                public void notifySuccess(MsgTO to) {
                    super.notifySuccess(to);
                    onErrorResult();
                }

                @Override
                public void onResult(BaseResp<List<PollOrderStatusDao>> rsp) {
                    super.onResult(rsp);
                    afterQueryOrderStatus(rsp);
                }
            }, getOrderCode());
        }
    }

    private void afterQueryOrderStatus(BaseResp<List<PollOrderStatusDao>> rsp) {
        // Only the first status entry is examined. Success and failure end polling, and a pending
        // state queues the next MSG_POLL. A null entry or an unsuccessful reply counts as an
        // error.
        if (BaseResp.isSuccessWithListData(rsp)) {
            PollOrderStatusDao statusDao = rsp.data.get(0);
            if (null != statusDao) {
                if (statusDao.isInvestSuccess()) {//成功
                    onInvestSuccessResult();
                } else if (statusDao.isInvestFail()) {//失败
                    onInvestFailResult();
                } else {//处理中
                    onPollingResult();
                }
            } else {//异常
                onErrorResult();
            }
        } else {//服务端的异常
            onErrorResult();
        }
    }


    private void onInvestSuccessResult() {
        // The countdown and all queued messages are cleared before the delayed MSG_SUCCESS is
        // posted, so a pending poll cannot start another query.
        CountDownHelper.stopCountDown();
        if (mPollingHandler != null) {
            mPollingHandler.removeCallbacksAndMessages(null);
        }
        if (getContext() instanceof Activity) {
            DialogParams<String> options = new DialogParams<>();
            options.message = getContext().getString(R.string.order_status_invest_success);
            options.width = R.mipmap.ic_pay_success;
            options.type = 3;

            DialogUtil.showReusing(getContext(), options, new AlertDialog(getContext()), new SelectionListener() {
                @Override
                public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                    DialogUtil.dismissCurrent();
                }
            }, true);
            // getHandler refreshes the handler's order code just before the delayed success
            // message is queued; this happens only when the context is an Activity.
            getHandler().sendEmptyMessageDelayed(MSG_SUCCESS, TIME_TO_PAY_RESULT);
        }
    }

    private void onInvestFailResult() {
        // Polling ends before the failure dialog appears; closing that dialog only dismisses it.
        endSendHandler();

        if (getContext() instanceof Activity) {
            final DialogParams<String> options = new DialogParams<>();
            options.message = getContext().getString(R.string.order_status_invest_fail);
            options.width = R.mipmap.ic_pay_faild;
            options.type = 1;

            DialogUtil.showReusing(getContext(), options, new AlertDialog(getContext()), new SelectionListener() {
                @Override
                public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                    DialogUtil.dismissCurrent();
                }
            }, true);
        }
    }

    private void onPollingResult() {
        // Once the timeout has set stopQuery, a late pending reply neither shows a dialog nor
        // queues another poll.
        if (!stopQuery) {
            // The waiting dialog, and with it the countdown, is created only when DialogUtil
            // reports no dialog showing; while that dialog stays up, later polls leave it and its
            // countdown as they are.
            if (!DialogUtil.isShowing()) {
                showPollingDialog();
            }
            getHandler().sendEmptyMessage(MSG_POLL);
        }

    }

    private void onErrorResult() {
        // The countdown and the poll queue are stopped first; the dialog's button then finishes
        // the Activity when the view sits in one.
        endSendHandler();
        DialogUtil.showReusing(getContext(), new DialogParams(getContext().getString(R.string.exp_order_status_query_failed), (byte) 1),
                new NormalDialog(getContext()), new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object item, boolean isSelected, int selectedIndex) {
                        DialogUtil.dismissCurrent();
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                }, false);
    }

    private void showPollingDialog() {
        if (getContext() instanceof Activity) {
            final DialogParams<String> options = new DialogParams<>(getContext().getString(R.string.order_status_poll_tips), "", getContext().getString(R.string.sb_look_around), (byte) 1);
            options.hint = getContext().getString(R.string.order_status_poll_tips_sub);
            options.subtitle = getContext().getString(R.string.info_wait_duratioin);
            options.cancelable = true;
            final NormalDialog normalDialog = new NormalDialog(getContext());
            DialogUtil.show(getContext(), options, normalDialog, new SelectionListener() {
                @Override
                public void onSelectionChanged(Object item, boolean isSelected, int position) {
                    // Only position 2 reacts: it ends polling, closes the dialog and opens the
                    // main page. Any other position leaves the dialog and polling running.
                    if (2 == position) {
                        endSendHandler();
                        DialogUtil.dismissCurrent();
                        IntentNavigator.openMainPage(getContext(), 0);
                    }
                }
            });

            // Counts down from TIME_POLL_LIMIT / 1000 = 30 in steps of 1. Each tick writes the
            // seconds value into the subtitle and repopulates the same dialog, and the end posts
            // MSG_POLL_STOP through getHandler.
            CountDownHelper.startCountDown(TIME_POLL_LIMIT / 1000, 1, new CountDownHelper.CountDownCallback() {
                @Override
                public void onTick2(long seconds) {
                    options.subtitle = String.format(getContext().getString(R.string.fmt_time_seconds), seconds);
                    normalDialog.populate(options);
                }

                @Override
                public void onFinish2() {
                    getHandler().sendEmptyMessage(MSG_POLL_STOP);
                }
            });
        }
    }

    /**
     * Leaves stopQuery unchanged; polling stops only because no message or countdown is left to
     * drive it.
     */
    private void endSendHandler() {
        CountDownHelper.stopCountDown();
        if (mPollingHandler != null) {
            mPollingHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void toMain() {
        // Opens the main page at index 2, unlike the index 0 used by the polling dialogs.
        IntentNavigator.openMainPage(context, 2);
    }

    /**
     * 处理309
     */
    @Override
    protected void onError309(BaseResp baseResp) {
        OrderUtil.showRespDialog(getContext(), baseResp, true);
    }
}

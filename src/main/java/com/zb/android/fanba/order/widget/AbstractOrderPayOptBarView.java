/*
 * Base FrameLayout for an order's pay or submit bar. A subclass calls initialization to inflate
 * its layout as the only child and to store the product and listener, then calls submit to send an
 * order parameter through IOrder.OrderRequest.submitOrder2. A successful response stores the first
 * SubmitOrderDao in order and hands it to afterSubmitOrder. A response that arrives through
 * notifySuccess is dispatched by its code to one of the onError hooks, and several of these show a
 * dialog whose buttons lead to the main page, an order detail or the order list. show and dismiss
 * act only on the inflated child, so they do nothing before initialization.
 */
package com.zb.android.fanba.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.DialogUtil;
import unnamed.DialogParams;
import unnamed.IntentNavigator;
import unnamed.LoadingDialogManager;
import unnamed.OrderUtil;
import unnamed.ResponseErrorHandler;
import unnamed.SelectionListener;
import android.support.annotation.Nullable;
import android.support.annotation.LayoutRes;

/**
 * @描述：预下单、提交下单
 */

public class AbstractOrderPayOptBarView<T extends SubmitOrderParam> extends FrameLayout {
    /**
     * The single child inflated by initialization; it is null until then, which is why show and
     * dismiss check it.
     */
    protected View view;
    /**
     * Set only by a successful submit response, to the first element of its list, and then passed
     * to afterSubmitOrder.
     */
    protected SubmitOrderDao order;
    protected ViewGroup parent;
    /**
     * Captured in initialization; submit's loading dialog and the button labels of the 302, 304
     * and 305 dialogs read from it, so initialization has to run before any submit.
     */
    protected Context context;

    protected ProductDao product;

    public AbstractOrderPayOptBarView(Context context) {
        this(context, null);
    }

    public AbstractOrderPayOptBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractOrderPayOptBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates layoutRes without a parent and makes it the only child; removeAllViews first means
     * a second call replaces the bar instead of stacking another layout. It does not call initView
     * or initData.
     */
    protected void initialization(Context context, @LayoutRes int layoutRes, ProductDao dao, OnRequestSubmitListener listener){
        this.callback = listener;
        this.product = dao;
        this.context = context;
        this.view = inflate(context, layoutRes, null);
        removeAllViews();
        addView(view);
    }

    /**
     * 初始化View
     */
    protected void initView(){

    }

    /**
     * 初始化Data
     */
    protected void initData(){

    }

    /**
     * 设置可否提交订单
     *
     * @param canSubmitOrder
     */
    public void setCanSubmitOrder(boolean canSubmitOrder) {

    }

    /**
     * Stored by initialization and used by onRequestSubmitOrder only as an on/off switch.
     */
    private OnRequestSubmitListener callback;
    public interface OnRequestSubmitListener {
        void onRequestSubmitOrder(String callback);
    }
    /**
     * Forwards qrCode only when a listener was passed to initialization and the host Context
     * itself implements OnRequestSubmitListener; the call goes to the Context, so with a null
     * listener or a non-implementing context nothing happens.
     */
    protected void onRequestSubmitOrder(String qrCode){
        if(callback != null){
            if(getContext() instanceof OnRequestSubmitListener)
                ((OnRequestSubmitListener)getContext()).onRequestSubmitOrder(qrCode);
        }
    }

    /**
     * Subclass hook, called right after order has been set from a successful submit.
     */
    protected void afterSubmitOrder(SubmitOrderDao dao){}

    protected void afterPlaceOrder(StorePayResultDao result) {}

    /**
     * @描述 提交订单
     *
     * @param param 订单参数
     */
    protected void submit(T param) {
        LoadingDialogManager.show(context);
        IOrder.OrderRequest.submitOrder2(new ApiCallback<BaseResp<List<SubmitOrderDao>>>(new ResponseErrorHandler(getContext())) {

            @Override
            public void notifySuccess(MsgTO msgTO) {
                // A missing message or an empty code falls back to the generic service-error
                // dialog.
                if (msgTO == null || TextUtils.isEmpty(msgTO.code)) {
                    if (getContext() != null) {
                        onErrorDefault(getContext().getString(R.string.exp_service_error));
                    }
                    return;
                }
                // Only a BaseResp payload carries a code to dispatch on; any other payload also
                // gets the generic error.
                if (msgTO.data instanceof BaseResp) {
                    BaseResp data = (BaseResp) msgTO.data;

                    // orderCode is the first SubmitOrderDao's code, or an empty string when the
                    // list is null, empty or starts with null, or when that code is empty; for
                    // example data [null] gives "", which later makes the 302 and 303 dialogs open
                    // the order list instead of an order detail.
                    final String orderCode;
                    if (data.data == null
                            || ((List) data.data).isEmpty()
                            || ((List) data.data).get(0) == null
                            || TextUtils.isEmpty(((SubmitOrderDao) ((List) data.data).get(0)).orderCode))
                        orderCode = "";
                    else
                        orderCode = ((SubmitOrderDao) ((List) data.data).get(0)).orderCode;

                    // Each listed code goes to its own handler; 308 and 309 hand the whole
                    // response to hooks that do nothing here, and any unlisted code shows the
                    // generic service error.
                    switch (data.code) {
                        case "302":
                            onError302(orderCode);
                            break;
                        case "303":
                            onError303(orderCode);
                            break;
                        case "304":
                            onError304();
                            break;
                        case "305":
                            onError305();
                            break;
                        // A 301 with an empty msg shows nothing at all.
                        case "301":
                            if (!TextUtils.isEmpty(data.msg))
                                onErrorDefault(data.msg);
                            break;
                        case "307":
                            onError307(data.msg);
                            break;
                        case "308":
                            onError308(data);
                            break;
                        case "309":
                            onError309(data);
                            break;
                        default:
                            if (getContext() != null)
                                onErrorDefault(getContext().getString(R.string.exp_service_error));
                            break;
                    }
                } else if (getContext() != null) {
                    onErrorDefault(getContext().getString(R.string.exp_service_error));
                }
            }

            // Success path: only a successful response with a non-empty list sets order and calls
            // afterSubmitOrder; for any other response nothing beyond super.onResult happens here.
            @Override
            public void onResult(BaseResp<List<SubmitOrderDao>> response) {
                super.onResult(response);
                if (BaseResp.isSuccessWithListData(response)) {
                    order = response.data.get(0);
                    afterSubmitOrder(order);
                }
            }
        }, param);
    }



    /**
     * 自定义 308 下单失败错误码处理
     *
     * @param response 提交订单返回数据
     */
    protected void onError308(BaseResp<List<SubmitOrderDao>> response) {
    }

    /**
     * 自定义 309 下单失败错误码处理
     *
     * @param response 提交订单返回数据
     */
    protected void onError309(BaseResp<List<SubmitOrderDao>> response) {
    }

    /**
     * 自定义 307 下单失败错误码处理
     *
     * @param msg 消息
     */
    protected void onError307(String msg) {
        // Default 307 handling shows msg in a confirm dialog; subclasses can override it.
        OrderUtil.showConfirmDialog(getContext(), msg);
    }

    /**
     * Opens the main page with argument 1; onError305 goes through this method, so a subclass can
     * change where that dialog leads.
     */
    protected void toMain() {
        IntentNavigator.openMainPage(getContext(), 1);
    }

    /**
     * 302下单失败
     */
    private void onError302(final String orderCode) {
        // Unlike the 303 handler, this dialog appears only when the context is an Activity; with
        // any other context a 302 shows nothing.
        if (getContext() instanceof Activity)
            DialogUtil.show(getContext(),
                    new DialogParams(getContext().getString(R.string.order_service_exp_302), getContext().getString(R.string.sb_look), context.getString(R.string.cap_pay_now), (byte) 2),
                    new NormalDialog(getContext()),
                    new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object target, boolean isFromUser, int position) {
                            // Each button closes the dialog first and then navigates: position 1
                            // goes to the main page, and position 2 goes to the order detail for
                            // orderCode, or to the order list when orderCode is empty.
                            DialogUtil.dismissCurrent();
                            switch (position) {
                                case 1:
                                    IntentNavigator.openMainPage(getContext(), 1);
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(orderCode))
                                        IntentNavigator.openOrderDetail(getContext(), orderCode);
                                    else
                                        IntentNavigator.openOrderList(getContext());
                                default: break;
                            }
                        }
                    },false);
    }


    /**
     * 303下单失败
     */
    private void onError303(final String orderCode) {
        // Same buttons and navigation as the 302 handler but with the 303 message and the
        // check-order label, and shown for any context type.
        DialogUtil.show(getContext(),
                new DialogParams(getContext().getString(R.string.order_service_exp_303), getContext().getString(R.string.sb_look), getContext().getString(R.string.cap_check_order), (byte) 2),
                new NormalDialog(getContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object target, boolean isFromUser, int position) {
                        DialogUtil.dismissCurrent();
                        switch (position) {
                            case 1:
                                IntentNavigator.openMainPage(getContext(), 1);
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(orderCode))
                                    IntentNavigator.openOrderDetail(getContext(), orderCode);
                                else
                                    IntentNavigator.openOrderList(getContext());
                            default: break;
                        }
                    }
                },false);
    }

    /**
     * 304下单失败
     */
    private void onError304() {
        // One-button dialog with an empty first label; only position 2 leads anywhere, straight to
        // the main page rather than through toMain.
        DialogUtil.show(getContext(),
                new DialogParams(getContext().getString(R.string.order_service_exp_304), "", context.getString(R.string.cap_look_around), (byte) 1),
                new NormalDialog(getContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object target, boolean isFromUser, int position) {
                        DialogUtil.dismissCurrent();
                        switch (position) {
                            case 2:
                                IntentNavigator.openMainPage(getContext(), 1);
                            default: break;
                        }
                    }
                },false);
    }

    /**
     * 305下单失败
     */
    protected void onError305() {
        // Same one-button layout as 304, but position 2 goes through toMain so subclasses can
        // redirect it; this handler is protected and overridable, while the 302, 303 and 304
        // handlers are private.
        DialogUtil.show(getContext(),
                new DialogParams(getContext().getString(R.string.order_service_exp_305), "", context.getString(R.string.cap_look_around), (byte) 1),
                new NormalDialog(getContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object target, boolean isFromUser, int position) {
                        DialogUtil.dismissCurrent();
                        switch (position) {
                            case 2:
                                AbstractOrderPayOptBarView.this.toMain();
                        default: break;
                        }
                    }
                },false);
    }


    /**
     * @描述 公共失败弹框
     *
     * @param msg 弹框提示信息
     */
    protected void onErrorDefault(String msg) {
        // Shared fallback for every unmatched code and for every failure that carries only a
        // message.
        DialogUtil.showMessage(getContext(), msg);
    }

    /**
     * Changes the visibility of the inflated child rather than of this FrameLayout.
     */
    public void show() {
        if(view != null)
            view.setVisibility(VISIBLE);
    }

    public void dismiss() {
        if(view != null)
            view.setVisibility(GONE);
    }
}

/*
 * Abstract order-submission panel parameterised by the request type T. submitOrder shows a loading
 * dialog and posts T through IOrder, and the ApiCallback handles replies on two paths. onResult
 * stores the first SubmitOrderDao of a successful list into submittedOrder and passes it to the
 * subclass's onOrderSubmitted. notifySuccess maps the server's response code to dialogs, a confirm
 * message or subclass hooks, and the dialog choices navigate to the main page, an order detail or
 * the order list. Subclasses supply onOrderSubmitted and setLoadingState and may override the
 * empty hooks and openOrderList.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.model.StorePayResultDao;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public abstract class SubmitOrderPresenter<T extends SubmitOrderParam> extends BaseOrderPanel {
    protected ProductDao product;
    /**
     * Filled from the first item of a successful submit reply in onResult; null until then.
     */
    protected SubmitOrderDao submittedOrder;
    /**
     * May be null, in which case notifyListener does nothing.
     */
    private OrderEventListener listener;

    public interface OrderEventListener {

        void onOrderAction(String orderCode);
    }

    protected SubmitOrderPresenter(Context context, ViewGroup root, @LayoutRes int layoutId, ProductDao product,
            OrderEventListener listener) {
        super(context, root, layoutId);
        this.listener = listener;
        this.product = product;
    }

    /**
     * Empty by default; subclasses override it to react to a store payment result.
     */
    protected void onPayResult(StorePayResultDao resultDao) {
    }

    protected void notifyListener(String orderCode) {
        if (listener != null) {
            listener.onOrderAction(orderCode);
        }
    }

    protected void submitOrder(T requestData) {
        LoadingDialogManager.show(context);
        IOrder.OrderRequest.submitOrder(
                new ApiCallback<BaseResp<List<SubmitOrderDao>>>(new ResponseErrorHandler(getContext())) {
                    // maps the server's order error codes to the matching dialogs
                    @Override
                    public void notifySuccess(MsgTO messages) {
                        // A missing message, an empty message code, or data that is not a BaseResp
                        // falls back to the generic service-error dialog, shown only while a
                        // context is available.
                        if (messages == null || TextUtils.isEmpty(messages.code) || !(messages.data instanceof BaseResp)) {
                            if (getContext() != null) {
                                showErrorDialog(getContext().getString(R.string.exp_service_error));
                            }
                            return;
                        }
                        BaseResp<List<SubmitOrderDao>> response = (BaseResp<List<SubmitOrderDao>>) messages.data;
                        // orderCode becomes "" when the list is null or empty, its first item is
                        // null, or that item's code is empty. In that case the dialogs below send
                        // the user to the order list instead of a detail page.
                        String orderCode = (response.data == null || response.data.isEmpty() || response.data.get(0) == null
                                || TextUtils.isEmpty(response.data.get(0).orderCode)) ? "" : response.data.get(0).orderCode;
                        // The switch reads response.code, not messages.code. Example: code "302"
                        // with a first item whose orderCode is "A1" opens the pay-required dialog,
                        // whose second choice leads to that order's detail.
                        switch (response.code) {
                            case "301":
                                // A 301 with an empty msg shows nothing.
                                if (!TextUtils.isEmpty(response.msg)) {
                                    showErrorDialog(response.msg);
                                }
                                break;
                            case "302":
                                showPayRequiredDialog(orderCode);
                                break;
                            case "303":
                                showCheckOrderDialog(orderCode);
                                break;
                            case "304":
                                showServiceNotice();
                                break;
                            case "305":
                                showOrderRestrictionNotice();
                                break;
                            case "307":
                                showToast(response.msg);
                                break;
                            case "308":
                                // 308 and 309 go to hooks that do nothing unless a subclass
                                // overrides them.
                                onSubmitResponse(response);
                                break;
                            case "309":
                                onSubmitResponseData(response);
                                break;
                            default:
                                if (getContext() != null) {
                                    showErrorDialog(getContext().getString(R.string.exp_service_error));
                                }
                                break;
                        }
                    }

                    @Override
                    public void onResult(BaseResp<List<SubmitOrderDao>> response) {
                        super.onResult(response);
                        // onOrderSubmitted runs only when isSuccessWithListData accepts the
                        // response, and it receives the first list item.
                        if (BaseResp.isSuccessWithListData(response)) {
                            submittedOrder = response.data.get(0);
                            onOrderSubmitted(submittedOrder);
                        }
                    }
                }, requestData);
    }

    protected void onSubmitResponse(BaseResp<List<SubmitOrderDao>> response) {

    }

    protected void onSubmitResponseData(BaseResp<List<SubmitOrderDao>> response) {

    }

    /**
     * Used for code 307; the message is shown through OrderDialogUtils.showConfirmDialog rather
     * than as a toast.
     */
    protected void showToast(String msg) {
        OrderDialogUtils.showConfirmDialog(getContext(), msg);
    }

    /**
     * Opens the main page at index 1; subclasses can override it to change where the 305 notice
     * leads.
     */
    protected void openOrderList() {
        IntentNavigator.openMainPage(getContext(), 1);
    }

    private void showPayRequiredDialog(final String orderCode) {
        // The dialog is shown only when the context is an Activity; otherwise a 302 reply shows
        // nothing.
        if (getContext() instanceof Activity) {
            final DialogOptions o = new DialogOptions(getContext().getString(R.string.order_service_exp_302),
                    getContext().getString(R.string.sb_look), context.getString(R.string.cap_pay_now),
                    (byte) 2);
            final NormalDialog dialogStyle = new NormalDialog(getContext());
            CommonDialog.show(getContext(), o, dialogStyle, new SelectionListener() {
                @Override
                public void onSelectionChanged(Object item, boolean closed, int code) {
                    CommonDialog.dismissCurrent();
                    // Selection code 1 opens main page index 1. Code 2 opens the order detail, or
                    // the order list when orderCode is empty, and other codes only close the
                    // dialog.
                    switch (code) {
                        case 1:
                            IntentNavigator.openMainPage(getContext(), 1);
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(orderCode)) {
                                IntentNavigator.openOrderDetail(getContext(), orderCode);
                            } else {
                                IntentNavigator.openOrderList(getContext());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, false);
        }
    }

    private void showCheckOrderDialog(final String orderCode) {
        final DialogOptions options = new DialogOptions(getContext().getString(R.string.order_service_exp_303),
                getContext().getString(R.string.sb_look), getContext().getString(R.string.cap_check_order),
                (byte) 2);
        final NormalDialog dialogStyle = new NormalDialog(getContext());
        CommonDialog.show(getContext(), options, dialogStyle, new SelectionListener() {
            @Override
            public void onSelectionChanged(Object item, boolean closed, int code) {
                CommonDialog.dismissCurrent();
                // Same choices as the pay-required dialog, with the check-order message and button
                // label.
                switch (code) {
                    case 1:
                        IntentNavigator.openMainPage(getContext(), 1);
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(orderCode)) {
                            IntentNavigator.openOrderDetail(getContext(), orderCode);
                        } else {
                            IntentNavigator.openOrderList(getContext());
                        }
                        break;
                    default:
                        break;
                }
            }
        }, false);
    }

    private void showServiceNotice() {
        // The second label is empty here, and only selection code 2 is acted on, opening main page
        // index 1.
        final DialogOptions options = new DialogOptions(getContext().getString(R.string.order_service_exp_304),
                "", context.getString(R.string.cap_look_around), (byte) 1);
        final NormalDialog dialogStyle = new NormalDialog(getContext());
        CommonDialog.show(getContext(), options, dialogStyle, new SelectionListener() {

            @Override
            public void onSelectionChanged(Object item, boolean closed, int code) {
                CommonDialog.dismissCurrent();
                switch (code) {
                    case 2:
                        IntentNavigator.openMainPage(getContext(), 1);
                        break;
                }
            }
        }, false);
    }

    protected void showOrderRestrictionNotice() {
        // Like the service notice, except that code 2 goes through the overridable openOrderList.
        final DialogOptions options = new DialogOptions(getContext().getString(R.string.order_service_exp_305),
                "", context.getString(R.string.cap_look_around), (byte) 1);
        final NormalDialog dialogStyle = new NormalDialog(getContext());
        CommonDialog.show(getContext(), options, dialogStyle, new SelectionListener() {

            @Override
            public void onSelectionChanged(Object item, boolean closed, int code) {
                CommonDialog.dismissCurrent();
                switch (code) {
                    case 2:
                        openOrderList();
                        break;
                }
            }
        }, false);
    }

    protected void showErrorDialog(String msg) {
        CommonDialog.showMessage(getContext(), msg);
    }

    /**
     * Called from onResult with the stored submittedOrder after a successful submit.
     */
    protected abstract void onOrderSubmitted(SubmitOrderDao orderDao);

    public abstract void setLoadingState(boolean isLoading);
}

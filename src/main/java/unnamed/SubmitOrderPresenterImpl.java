/*
 * Submits a recharge order and routes the outcome. A successful list response saves the phone as
 * the last recharge phone and opens the payment-method list. notifySuccess dispatches on the
 * response's status code to a dialog, a toast or an overridable hook. The class also prefills the
 * last recharge phone, falling back to the logged-in user's number, and queries a phone's carrier.
 * All UI goes through the stored context, and each dialog's listener dismisses the current dialog
 * before acting on the pressed button.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.recharge.model.ProviderDao;
import com.zb.android.fanba.recharge.service.IRecharge;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class SubmitOrderPresenterImpl extends BaseCouponPresenter<SubmitOrderContract.SubmitOrderView>
        implements SubmitOrderContract.SubmitOrderPresenter {


    public SubmitOrderPresenterImpl(Context context, SubmitOrderContract.SubmitOrderView view) {
        super(context, view);
    }

    @Override
    public void submitOrder(SubmitOrderParam orderParam) {
        // A loading dialog is shown before submitting; nothing in this class dismisses it.
        LoadingDialogManager.show(context);
        IOrder.OrderRequest.submitOrder2(new ApiCallback<BaseResp<List<SubmitOrderDao>>>(this) {

            @Override
            public void notifySuccess(MsgTO msgTO) {
                // Dispatch happens only when msgTO has a non-empty code and carries a BaseResp as
                // its data. Anything else falls to the generic service-error toast.
                if (msgTO != null && !TextUtils.isEmpty(msgTO.code) && msgTO.data instanceof BaseResp) {
                    BaseResp baseResp = (BaseResp) msgTO.data;
                    // orderCode is the first SubmitOrderDao's code when the list, its first item
                    // and the code are all present; otherwise it is "". For example, an empty data
                    // list gives "", which makes the dialogs below open the order list instead of
                    // a detail page.
                    String orderCode = (baseResp != null && baseResp.data != null && !((List<SubmitOrderDao>) baseResp.data).isEmpty()) &&
                            ((List<SubmitOrderDao>) baseResp.data).get(0) != null
                            && !TextUtils.isEmpty(((List<SubmitOrderDao>) baseResp.data).get(0).orderCode)
                            ? ((List<SubmitOrderDao>) baseResp.data).get(0).orderCode
                            : "";
                    // The switch reads the code inside baseResp, not msgTO.code. Codes 302 and 303
                    // carry orderCode into two-button dialogs.
                    switch (baseResp.code) {
                        case "305":
                            showNoProductDialog();
                            break;
                        case "302":
                            showPayDialog(orderCode);
                            break;
                        case "303":
                            //检查订单
                            showCheckOrderDialog(orderCode);
                            break;
                        case "304":
                            showLookAroundDialog();
                            break;
                        case "307":
                            // The server message is shown in a confirm dialog via showMessage.
                            showMessage(baseResp.msg);
                            break;
                        case "308":
                            // handleOrderResult is empty here, so this code does nothing unless a
                            // subclass overrides it.
                            handleOrderResult(baseResp);
                            break;
                        case "309":
                            showOrderResult(baseResp);
                            break;
                        case "301":
                            // The toast appears only when the server sent a message; an empty
                            // message leaves this code silent.
                            if (!TextUtils.isEmpty(baseResp.msg)) {
                                showToast(baseResp.msg);
                            }
                            break;
                        default:
                            // Unknown codes show the generic service-error string, guarded against
                            // a null context.
                            if (getHostContext() != null) {
                                showToast(getHostContext().getString(R.string.exp_service_error));
                            }
                            break;
                    }
                } else {
                    if (getHostContext() != null) {
                        showToast(getHostContext().getString(R.string.exp_service_error));
                    }
                }

            }

            @Override
            public void onResult(BaseResp<List<SubmitOrderDao>> baseResp) {
                super.onResult(baseResp);
                // Only a successful response with list data proceeds to payment; other results get
                // no handling in this override beyond super.
                if (BaseResp.isSuccessWithListData(baseResp)) {
                    // The phone is saved before navigating, so loadLastRechargePhone returns it
                    // next time.
                    UserPrefs.saveLastRechargePhone(context, orderParam.phone);
                    SubmitOrderDao dao = baseResp.data.get(0);
                    // The first SubmitOrderDao supplies the order code passed on to the payment
                    // page.
                    goToPay(dao, orderParam.productId);
                }
            }
        }, orderParam);

    }

    @Override
    public void queryTelecomProvider(final String phone) {
        // An empty phone sends no carrier query.
        if (TextUtils.isEmpty(phone))
            return;
        IRecharge.RechargeApi.requestTelecomProvider(new ApiCallback<BaseResp<ProviderDao>>(this) {
            @Override
            public void onResult(BaseResp<ProviderDao> baseResp) {
                super.onResult(baseResp);
                // The view hears back only when data is present and the provider string is
                // non-empty; otherwise it gets no call.
                if (BaseResp.isSuccessWithData(baseResp)) {
                    if (!baseResp.data.provider.isEmpty()) {
                        view.onQueryTelecomProviderSuccess(phone, baseResp.data.provider);
                    }
                }
            }

            // The empty override drops success notifications without calling super.
            @Override
            public void notifySuccess(MsgTO msgTO) {
            }
        }, phone);
    }

    @Override
    public void loadLastRechargePhone() {
        // The stored last recharge phone takes priority; the user's number is used only when it is
        // empty.
        String phone = UserPrefs.getLastRechargePhone(context);
        if (TextUtils.isEmpty(phone)) {
            UserEntity entity = AppNavigator.getInstance().getUser(context);
            if (UserEntity.isLogin(entity) && !TextUtils.isEmpty(entity.cellPhoneNumber)) {
                // The fallback applies only to a logged-in user with a non-empty number, which
                // passes through StringUtils.extractDigits.
                phone = StringUtils.extractDigits(entity.cellPhoneNumber);
            }
        }
        // The view is called even when no phone was found, so it may receive an empty or null
        // value.
        view.onGetLastRechargePhoneSuccess(phone);
    }

    private Context getHostContext() {
        return context;
    }

    protected void goToPay(SubmitOrderDao dao, String productId) {
        // Payment opens only when the context is an Activity; otherwise the call does nothing.
        if (getHostContext() instanceof Activity) {
            IntentNavigator.openPayWayList(getHostContext(), new PayTo(2, dao.orderCode, productId));
        }
    }

    private void showPayDialog(final String orderCode) {
        // Unlike the other dialogs, this one is shown only when the context is an Activity.
        if (getHostContext() instanceof Activity) {
            DialogUtil.show(getHostContext(),
                    new DialogParams(getHostContext().getString(R.string.order_service_exp_302), getHostContext().getString(R.string.sb_look), getHostContext().getString(R.string.cap_pay_now), (byte) 2),
                    new NormalDialog(getHostContext()),
                    new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object currentData, boolean isConfirm, int which) {
                            DialogUtil.dismissCurrent();
                            // Button 1 opens main page 1; button 2 opens the order detail, or the
                            // order list when orderCode is empty.
                            switch (which) {
                                case 1:
                                    IntentNavigator.openMainPage(getHostContext(), 1);
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(orderCode)) {
                                        IntentNavigator.openOrderDetail(getHostContext(), orderCode);
                                    } else {
                                        IntentNavigator.openOrderList(getHostContext());
                                    }
                                    break;
                            }
                        }
                    }, true);
        }
    }

    /**
     * Same button routing as the pay dialog, with a different message and confirm label, and no
     * Activity check.
     */
    private void showCheckOrderDialog(final String orderCode) {
        DialogUtil.show(getHostContext(),
                new DialogParams(getHostContext().getString(R.string.order_service_exp_303), getHostContext().getString(R.string.sb_look), getHostContext().getString(R.string.cap_check_order), (byte) 2),
                new NormalDialog(getHostContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object currentData, boolean isConfirm, int which) {
                        DialogUtil.dismissCurrent();
                        switch (which) {
                            case 1:
                                IntentNavigator.openMainPage(getHostContext(), 1);
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(orderCode)) {
                                    IntentNavigator.openOrderDetail(getHostContext(), orderCode);
                                } else {
                                    IntentNavigator.openOrderList(getHostContext());
                                }
                                break;
                        }
                    }
                }, true);
    }


    /**
     * Single-button dialog with an empty second label. Only which == 2 navigates; any other value
     * just dismisses.
     */
    private void showLookAroundDialog() {
        DialogUtil.show(getHostContext(),
                new DialogParams(getHostContext().getString(R.string.order_service_exp_304), "", getHostContext().getString(R.string.cap_look_around), (byte) 1),
                new NormalDialog(getHostContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object currentData, boolean isConfirm, int which) {
                        DialogUtil.dismissCurrent();
                        switch (which) {
                            case 2:
                                IntentNavigator.openMainPage(getHostContext(), 1);
                                break;
                        }
                    }
                }, true);
    }

    /**
     * Same layout as the look-around dialog, but the button routes through openRecharge, so a
     * subclass can change the destination.
     */
    protected void showNoProductDialog() {
        DialogUtil.show(getHostContext(),
                new DialogParams(getHostContext().getString(R.string.order_service_exp_305), "", getHostContext().getString(R.string.cap_look_around), (byte) 1),
                new NormalDialog(getHostContext()),
                new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object currentData, boolean isConfirm, int which) {
                        DialogUtil.dismissCurrent();
                        switch (which) {
                            case 2:
                                openRecharge();
                                break;
                        }
                    }
                }, true);
    }

    /**
     * The "toast" is shown through DialogUtil.showMessage on the host context.
     */
    protected void showToast(String message) {
        DialogUtil.showMessage(getHostContext(), message);
    }

    /**
     * By default this opens the same main page (1) as the other dialogs.
     */
    protected void openRecharge() {
        IntentNavigator.openMainPage(getHostContext(), 1);
    }

    protected void showMessage(String message) {
        OrderUtil.showConfirmDialog(getHostContext(), message);
    }

    /**
     * Empty hook for code 308; a subclass must override it for that code to have any effect.
     */
    protected void handleOrderResult(BaseResp data) {

    }

    protected void showOrderResult(BaseResp baseResp) {
        // Passes the whole response to OrderUtil.showRespDialog with its flag set to true.
        OrderUtil.showRespDialog(getHostContext(), baseResp, true);
    }
}

/*
 * Drives order payment for a view. pay asks the server to prepare a payment for a mode, picks the
 * matching payment payload and hands it to PayHelper, then maps the outcome to view callbacks.
 * storePay prepares a signed payload and passes it to the helper created by init, which is created
 * on demand if init was not called. A failed store payment cancels the order's benefit, and
 * cancelBenefit in turn notifies the view. Server message codes are turned into dialogs in each
 * request's notifySuccess override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.library.pay.entity.OrderDO;
import com.zb.android.fanba.order.model.OrderPayResultDao;
import com.zb.android.fanba.order.model.PayResultDao;
import com.zb.android.fanba.order.service.IPay;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class PayPresenter<T extends PayContract.View2> extends BaseCouponPresenter<T> implements PayContract.Presenter {

    /**
     * Set up by init and created lazily in storePay. pay does not use it.
     */
    IpaynowPayHelper payHelper;

    public PayPresenter(Context context, T view) {
        super(context, view);
    }

    @Override
    public void init() {
        payHelper = new IpaynowPayHelper();
        payHelper.init(context);
    }

    @Override
    public void pay(UserEntity userEntity, final int payMode, final String orderCode) {
        LoadingDialogManager.show(context);
        if (userEntity != null) {
            IPay.PayRequest.prePay2(new ApiCallback<BaseResp<List<OrderPayResultDao>>>(this) {

                @Override
                public void onResult(BaseResp<List<OrderPayResultDao>> result) {
                    super.onResult(result);
                    if (BaseResp.isSuccessWithListData(result)) {
                        // Only the first element of the returned list is used.
                        OrderPayResultDao payResult = result.data.get(0);
                        PayResultDao resultDao = payResult.payResult;
                        OrderDO orderDO = null;
                        // Mode 1 selects the WeChat payload with the "weixin" channel, and mode 2
                        // selects the Alipay payload with "alipayDirect". Any other mode leaves
                        // orderDO null, so no payment starts and the data-error toast is shown.
                        String payChannel = "weixin";
                        switch (payMode) {
                            case 1:
                                if (null != resultDao) {
                                    orderDO = resultDao.weiXinPayResult;
                                }
                                payChannel = "weixin";
                                break;
                            case 2:
                                if (null != resultDao) {
                                    orderDO = resultDao.aliPayResult;
                                }
                                payChannel = "alipayDirect";
                                break;
                        }
                        // Payment starts only when the response has an orderCode, a payResult and
                        // a payload for the chosen mode. With an empty orderCode but a payload
                        // present, nothing happens and no toast is shown.
                        if (!TextUtils.isEmpty(payResult.orderCode)) {
                            if (null != resultDao) {
                                if (null != orderDO) {
                                    // The server timestamp is copied onto the payload as a string
                                    // before it is passed to PayHelper.
                                    orderDO.timeStamp = String.valueOf(payResult.timeStamp);
                                    PayHelper.pay((Activity) context, payChannel, orderDO, new PayHelper
                                            .PayCallback(){

                                        @Override
                                        public void onPaySuccess(int stateCode, String payInfo) {
                                            view.afterPaySuccess(orderCode);
                                        }

                                        @Override
                                        public void onPayFailure(int resultCode, String payInfo) {
                                            // Result code 3 is treated as a cancellation and shows
                                            // no toast. Every other code shows a toast, which
                                            // includes payInfo when it is present, and reports
                                            // failure.
                                            switch (resultCode) {
                                                case 3:
                                                    view.afterPayCanceled();
                                                    break;
                                                default:
                                                    if( !TextUtils.isEmpty( payInfo ) ) {
                                                        ToastUtils.showToast(context, String.format(context.getString(R.string.pay_failed_fm), payInfo));
                                                    } else {
                                                        ToastUtils.showToast(context, context.getString(R.string.cap_pay_failed));
                                                    }
                                                    view.afterPayFailed();
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        if (null == orderDO) {
                            ToastUtils.showToast(context, "服务器返回数据异常！");
                        }
                    }
                }

                // Replaces the base handling. Codes 304 and 305 get their own dialogs, and any
                // other code shows the server message in a dialog. parseIntSafe is used so that a
                // code that is not numeric falls through to the default case.
                @Override
                public void notifySuccess(MsgTO msgTO) {
                    switch (StringUtils.parseIntSafe(msgTO.code)) {
                        case 304:
                            OrderUtil.showExpDialog304(context);
                            break;
                        case 305:
                            OrderUtil.showExpDialog305(context);
                            break;
                        default:
                            OrderUtil.showMessageDialog(context, msgTO == null ? context.getString(R.string.exp_service_error) : msgTO.msg);
                            break;
                    }
                }
            }, userEntity.userId, payMode, orderCode, userEntity.openId);
        }
    }

    /**
     * The view is told in onResult without any check on the response, so afterBenefitCanceled runs
     * whatever the server returned.
     */
    @Override
    public void cancelBenefit(final String orderCode) {
        LoadingDialogManager.show(context);
        IPay.PayRequest.cancelBenefit2(new ApiCallback<BaseResp<Object>>() {
            @Override
            public void onResult(BaseResp<Object> result) {
                super.onResult(result);
                view.afterBenefitCanceled(orderCode);
            }
        }, orderCode);
    }

    /**
     * Unlike pay, this request does not send openId.
     */
    @Override
    public void storePay(UserEntity userEntity, int payMode, final String orderCode) {
        LoadingDialogManager.show(context);
        if (userEntity != null) {
            IPay.PayRequest.storePrePay2(new ApiCallback<BaseResp<StorePayResultDao>>() {
                @Override
                public void onResult(final BaseResp<StorePayResultDao> resp) {
                    super.onResult(resp);
                    if (BaseResp.isSuccessWithData(resp)) {
                        // Covers callers that skipped init, so payHelper is never null when
                        // startPay is reached.
                        if (null == payHelper) {
                            init();
                        }
                        payHelper.startPay(context, resp.data.signData, new IpaynowPayCallback() {
                            @Override
                            public void onSuccess(int resultCode, String statusDesc) {
                                ToastUtils.showToast(context, statusDesc);
                                // Writes the order code into the response object itself before
                                // passing it to the view, since the store payload may not carry
                                // it.
                                StorePayResultDao resultDao = resp.data;
                                resultDao.orderCode = orderCode;
                                view.afterStorePaySuccess(resultDao);
                            }

                            @Override
                            public void onFailure(int resultCode, String statusDesc) {
                                // A failed store payment shows the helper's status text and then
                                // cancels the benefit held for this order, which ends in
                                // afterBenefitCanceled.
                                ToastUtils.showToast(context, statusDesc);
                                cancelBenefit(orderCode);
                            }
                        });
                    }
                }

                @Override
                public void notifySuccess(MsgTO msgTO) {
                    // Codes "103" and "402" show the server message in a NormalDialog that closes
                    // on any selection. Other codes fall back to the default ApiCallback handling.
                    switch (msgTO.code) {
                        case "103":
                        case "402":
                            DialogUtil.show(context,
                                    new DialogParams(msgTO.msg, (byte) 1),
                                    new NormalDialog(context),
                                    new SelectionListener() {
                                        @Override
                                        public void onSelectionChanged(Object data, boolean isSelected, int requestCode) {
                                            DialogUtil.dismissCurrent();
                                        }
                                    });
                            break;
                        default:
                            super.notifySuccess(msgTO);
                            break;
                    }
                }
            }, userEntity.userId, payMode, orderCode);
        }
    }
}

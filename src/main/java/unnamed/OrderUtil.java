/*
 * Holds order and checkout helpers. View setters map channel and status codes to icons, colors and
 * text, leaving the view unchanged for unknown codes. The pricing path runs through
 * calculatePayAmount: it adds price and freight, subtracts what calculateCouponDiscount returns,
 * and floors the result at 0.01. The dialogs are built on DialogUtil with a NormalDialog. Each one
 * given a SelectionListener first dismisses the current dialog, then acts on the chosen button
 * index.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderProductDao;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.activity.AddressEditActivity;
import com.zb.android.library.net.entity.BaseResp;

import java.math.BigDecimal;

public class OrderUtil {


    /**
     * 设置转入 转出渠道icon
     * @param context
     * @param channelType
     */
    public static void setChannelIcon(Context context, ImageView channelIconIv, String channelType){
        // Null inputs, an empty code, or a code outside 2–7 leave the ImageView's current image
        // untouched; codes 3 and 7 share one icon, as do 5 and 6.
        if (context == null || channelIconIv == null || TextUtils.isEmpty(channelType)) {
            return;
        }
        switch (channelType){
            case "2" :
                channelIconIv.setImageResource(R.mipmap.ic_channel_buy);
                break;
            case "3" :
            case "7" :
                channelIconIv.setImageResource(R.mipmap.ic_channel_finance);
                break;
            case "6":
                channelIconIv.setImageResource(R.mipmap.fb_channel_recharge);
                break;
            case "4" :
                channelIconIv.setImageResource(R.mipmap.ic_app_logo);
                break;
            case "5":
                channelIconIv.setImageResource(R.mipmap.fb_channel_recharge);
                break;
        }
    }


    /**
     * Statuses 4, 5 and 7 all show the pay-finish text, but 7 takes the gray color used by
     * cancelled status 6. An unlisted status, such as 0 or 8, changes neither text nor color.
     */
    public static void setOrderStatusStyle(Context context, TextView orderStatusTxt, int orderStatus){
        if (context == null || orderStatusTxt == null) {
            return;
        }
        switch (orderStatus) {
            case 1:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_orange));
                orderStatusTxt.setText(context.getString(R.string.order_status_not_invest));
                break;
            case 2:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_normal));
                orderStatusTxt.setText(context.getString(R.string.order_status_invest_success));
                break;
            case 3:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_orange));
                orderStatusTxt.setText(context.getString(R.string.order_status_not_pay));
                break;
            case 4:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_normal));
                orderStatusTxt.setText(context.getString(R.string.order_status_pay_finish));
                break;
            case 5:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_normal));
                orderStatusTxt.setText(context.getString(R.string.order_status_pay_finish));
                break;
            case 7:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_gray));
                orderStatusTxt.setText(context.getString(R.string.order_status_pay_finish));
                break;
            case 6:
                orderStatusTxt.setTextColor(context.getResources().getColor(R.color.c_text_gray));
                orderStatusTxt.setText(context.getString(R.string.order_status_canceled));
                break;
        }
    }

    /**
     * Same text mapping as setOrderStatusStyle, but the color is left alone; a label change must
     * be made in both methods to keep them consistent.
     */
    public static void setOrderStatusText(Context context, TextView orderStatusTxt, int orderStatus){
        if (context == null || orderStatusTxt == null) {
            return;
        }
        switch (orderStatus) {
            case 1:
                orderStatusTxt.setText(context.getString(R.string.order_status_not_invest));
                break;
            case 2:
                orderStatusTxt.setText(context.getString(R.string.order_status_invest_success));
                break;
            case 3:
                orderStatusTxt.setText(context.getString(R.string.order_status_not_pay));
                break;
            case 4:
                orderStatusTxt.setText(context.getString(R.string.order_status_pay_finish));
                break;
            case 5:
                orderStatusTxt.setText(context.getString(R.string.order_status_pay_finish));
                break;
            case 7:
                orderStatusTxt.setText(context.getString(R.string.order_status_pay_finish));
                break;
            case 6:
                orderStatusTxt.setText(context.getString(R.string.order_status_canceled));
                break;
        }
    }

    /**
     * Statuses 1 and 3 share the not_pay icon, 2, 4, 5 and 7 the finish icon, and 6 the cancle
     * icon.
     */
    public static void setOrderStatusIcon(Context context, TextView orderStatusTxt, int orderStatus){
        if (context == null || orderStatusTxt == null) {
            return;
        }
        int resId = 0;
        switch (orderStatus) {
            case 1:
                resId = R.mipmap.fb_order_status_not_pay;
                break;
            case 2:
                resId = R.mipmap.fb_order_status_finish;
                break;
            case 3:
                resId = R.mipmap.fb_order_status_not_pay;
                break;
            case 4:
                resId = R.mipmap.fb_order_status_finish;
                break;
            case 5:
                resId = R.mipmap.fb_order_status_finish;
                break;
            case 7:
                resId = R.mipmap.fb_order_status_finish;
                break;
            case 6:
                resId = R.mipmap.fb_order_status_cancle;
                break;
        }
        Drawable topDrawable = ViewBackgroundUtils.getDrawableCompat(context, resId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size; the drawable goes in the left position.
        topDrawable.setBounds(0,0,topDrawable.getMinimumWidth(),topDrawable.getMinimumHeight());
        orderStatusTxt.setCompoundDrawables(topDrawable, null, null, null);
    }

    /**
     * Copies only id, channelId, title, image, price and score into a new object; other
     * OrderProductDao fields keep their defaults, and null input gives null.
     */
    public static OrderProductDao toOrderProductDao(ProductDao productDao){
        if (productDao == null) {
            return null;
        }
        OrderProductDao orderProductDao = new OrderProductDao();
        orderProductDao.id = productDao.id;
        orderProductDao.channelId = productDao.channelId;
        orderProductDao.productName = productDao.title;
        orderProductDao.productImage = productDao.goodsImg;
        orderProductDao.productPrice = productDao.price;
        orderProductDao.productScore = productDao.score;
        return orderProductDao;
    }


    /**
     *
     * @param goodsPlatformPrice 商品单原价
     * @param uiCouponDao 优惠券
     * @return 优惠后价格(包括邮费）
     */
    public static double calculatePayAmount(ProductDao goodsPlatformPrice, CouponDao uiCouponDao) {
        // 商品为空或金额为负数的时候直接返回0
        if (goodsPlatformPrice == null || goodsPlatformPrice.price < 0) {
            return 0d;
        }
        // 原始价格
        BigDecimal oPrice = new BigDecimal(Double.toString(goodsPlatformPrice.price));
        // 快递费
        BigDecimal mPrice = new BigDecimal(Double.toString(goodsPlatformPrice.freight));
        // 优惠券优惠金额
        double faceDiscount = calculateCouponDiscount(goodsPlatformPrice, uiCouponDao);
        // Each double passes through Double.toString before BigDecimal, so 0.1 becomes exactly 0.1
        // and the add and subtract below carry no binary rounding noise.
        BigDecimal cPrice = new BigDecimal(Double.toString(faceDiscount));

        // 根据原价、快递费、优惠券计算价格
        BigDecimal payAmount = oPrice.add(mPrice);
        payAmount = payAmount.subtract(cPrice);
        double totalAmount = payAmount.doubleValue();
        // A result of zero or less is raised to 0.01, so the amount to pay stays positive; e.g.
        // price 5, freight 0 and a coupon worth 10 give −5, which returns 0.01.
        if (totalAmount <= 0) {
            totalAmount = 0.01;
        }
        return totalAmount;
    }


    /**
     * 计算优惠的优惠券面值
     *
     * @param uiCouponDao 卡券
     * @return 优惠的优惠券面值
     */
    public static double calculateCouponDiscount(ProductDao goodsPlatformPrice, CouponDao uiCouponDao) {
        // Null inputs or an unknown benefitType give 0. Type 1 returns faceValue with no
        // threshold. Type 2 writes price + freight into the coupon's inputValue, changing the
        // passed coupon, and delegates only when discount is strictly between 0 and 1. Type 3
        // needs the total to reach fullAmount and 0 < discountAmount ≤ fullAmount.
        if (uiCouponDao == null || goodsPlatformPrice == null) {
            return 0d;
        }
        double total = 0d;
        switch (uiCouponDao.benefitType) {
            case 1:
                total = uiCouponDao.faceValue;
                break;
            case 2:
                // E.g. price 90, freight 10 and discount 0.8 set inputValue to 100;
                // getCouponFaceDiscount then gives (1 − 0.8) × 100 = 20, capped by a nonzero
                // maxDiscountAmount.
                double currentTotalPrice = goodsPlatformPrice.price + goodsPlatformPrice.freight;
                if (currentTotalPrice >= 0 && uiCouponDao.discount > 0 && uiCouponDao.discount < 1) {
                    uiCouponDao.inputValue = currentTotalPrice;
                    total = getCouponFaceDiscount(uiCouponDao);
                }
                break;
            case 3:
                double thresholdTotalPrice = goodsPlatformPrice.price + goodsPlatformPrice.freight;
                // E.g. fullAmount 100 with discountAmount 20: a total of 99.99 gets 0, while 100
                // gets 20.
                if (thresholdTotalPrice >= uiCouponDao.fullAmount) {
                    if (uiCouponDao.discountAmount > 0 && uiCouponDao.discountAmount <= uiCouponDao.fullAmount) {
                        total = uiCouponDao.discountAmount;
                    }
                }
                break;
        }
        return total;
    }

    /**
     * Freight plus price through DoubleArithmetic.add2, with 0 for null; unlike calculatePayAmount
     * it ignores coupons and has no 0.01 floor.
     */
    public static double calculateTotalPrice(ProductDao productDao) {
        if (productDao == null) {
            return 0d;
        }
        return DoubleArithmetic.add2(productDao.freight, productDao.price);
    }

    /**
     * Reads only the coupon, with none of calculateCouponDiscount's threshold or range checks; for
     * type 2 it relies on inputValue already holding the order total, which
     * calculateCouponDiscount writes before calling here.
     */
    public static double getCouponFaceDiscount(CouponDao uiCouponDao) {
        double total = 0;
        if (uiCouponDao == null) {
            return total;
        }
        switch (uiCouponDao.benefitType) {
            case 1:
                // 无门槛减免 N元
                total = uiCouponDao.faceValue;
                break;
            case 2:
                // 限价折扣券 n折
                total = DoubleArithmetic.subtract2(1, uiCouponDao.discount);
                total = DoubleArithmetic.multiplyRounded(total, uiCouponDao.inputValue);
                // A maxDiscountAmount of 0 means no cap; e.g. a computed 20 with a cap of 15
                // returns 15.
                if (uiCouponDao.maxDiscountAmount != 0 && total > uiCouponDao.maxDiscountAmount) {
                    total = uiCouponDao.maxDiscountAmount;
                }
                break;
            case 3:
                // 限价立减 减 n元
                total += uiCouponDao.discountAmount;
                break;
        }
        return total;
    }

    /**
     * Keeps the fixed default text for a null coupon, a coupon matching none of the three kinds,
     * or a discount coupon whose tenfold value is not strictly between 0 and 10. The kinds are
     * tested full-cut, then discount, then immediate-subtract, and the first match decides.
     */
    public static String getCouponDescription(Context context, CouponDao couponDao){
        String couponDescription = "该立减券无效";
        if (couponDao == null) {
            return couponDescription;
        }
        if (couponDao.isFullCut()) {
            couponDescription = String.format(context.getString(R.string.fmt_coupon_fullcut), DoubleArithmetic.toPlainString2(couponDao.fullAmount), DoubleArithmetic.toPlainString2(couponDao.discountAmount));
        } else if (couponDao.isDiscount()) {
            // E.g. discount 0.85 becomes 8.5 and is shown through toPlainString2; 0 or 1 fail the
            // range check below and keep the default text.
            double discount = DoubleArithmetic.multiplyRounded(couponDao.discount, 10.0);
            if (discount > 0 && discount < 10) {
                couponDescription = String.format(context.getString(R.string.fmt_coupon_discount), DoubleArithmetic.toPlainString2(discount));
            }
        } else if (couponDao.isNowSubtract()) {
            couponDescription = String.format(context.getString(R.string.fmt_cap_my_coupon_subtract), DoubleArithmetic.toPlainString2(couponDao.faceValue));
        }
        return couponDescription;
    }


    /**
     * resp must be non-null, because resp.msg is read with no check. Button 1 opens the integral
     * home and button 2 calls openMainPage with 2. Whichever index arrives, the Activity is
     * finished afterwards when finishAfter is true and the context is an Activity.
     */
    public static void showRespDialog(final Context context, BaseResp resp, final boolean finishAfter) {
        if (context == null) {
            return;
        }
        DialogParams dialogParams = new DialogParams(resp.msg,
                context.getString(R.string.fb_cap_my_finance_account),
                context.getString(R.string.cap_check_others_), (byte) 2);
        DialogUtil.show(context, dialogParams, new NormalDialog(context), new SelectionListener() {
            @Override
            public void onSelectionChanged(Object parent, boolean confirmed, int which) {
                DialogUtil.dismissCurrent();
                switch (which) {
                    case 1 :
                        AppNavigator.getInstance().goToIntegralHome(context);
                        break;
                    case 2 :
                        IntentNavigator.openMainPage(context, 2);
                        break;
                }
                if (finishAfter) {
                    if (context != null && context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            }
        }, false);
    }

    /**
     * Only index 2 acts, calling openMainPage with 1; any other choice just closes the dialog.
     */
    public static void showExpDialog305(final Context context) {
        if (context == null) {
            return;
        }
        DialogParams dialogParams = new DialogParams(context.getString(R.string.order_service_exp_305),
                "",
                context.getString(R.string.cap_check_others_), (byte) 1);
        NormalDialog dialogControl = new NormalDialog(context);
        SelectionListener dialogSelectionListener = new SelectionListener() {
            @Override
            public void onSelectionChanged(Object parent, boolean confirmed, int which) {
                DialogUtil.dismissCurrent();
                switch (which) {
                    case 2 :
                        IntentNavigator.openMainPage(context, 1);
                        break;
                }
            }
        };
        DialogUtil.show(context, dialogParams, dialogControl, dialogSelectionListener, false);
    }

    /**
     * Same flow as showExpDialog305, with the 304 message and the cap_confirm_get label.
     */
    public static void showExpDialog304(final Context context) {
        if (context == null) {
            return;
        }
        DialogParams dialogParams = new DialogParams(context.getString(R.string.order_service_exp_304),
                "",
                context.getString(R.string.cap_confirm_get), (byte) 1);
        NormalDialog dialogControl = new NormalDialog(context);
        SelectionListener dialogSelectionListener = new SelectionListener() {
            @Override
            public void onSelectionChanged(Object parent, boolean confirmed, int which) {
                DialogUtil.dismissCurrent();
                switch (which) {
                    case 2 :
                        IntentNavigator.openMainPage(context, 1);
                        break;
                }
            }
        };
        DialogUtil.show(context, dialogParams, dialogControl, dialogSelectionListener, false);
    }

    /**
     * Adds a null-context guard around DialogUtil.showMessage, which gets no selection listener
     * from here.
     */
    public static void showMessageDialog(Context context, String msg){
        if (context == null) {
            return;
        }
        DialogUtil.showMessage(context, msg);
    }


    /**
     * Only index 2 navigates, calling openMainPage with 1; other indices just close the dialog.
     */
    public static void showConfirmDialog(final Context context, String msg) {
        if (context == null) {
            return;
        }
        DialogParams dialogParams = new DialogParams(msg,
                context.getString(R.string.dialog_confirm),
                context.getString(R.string.cap_check_others_), (byte) 2);
        DialogUtil.show(context, dialogParams, new NormalDialog(context), new SelectionListener() {
            @Override
            public void onSelectionChanged(Object parent, boolean confirmed, int which) {
                DialogUtil.dismissCurrent();
                switch (which) {
                    case 2 :
                        IntentNavigator.openMainPage(context, 1);
                        break;
                }
            }
        }, false);
    }


    /**
     * Only choice 1 calls onConfirm, and a null listener makes that choice just close the dialog.
     */
    public static void showCancelFillDialog(final Context context, final OnCancelFillListener listener) {
        if (context == null) {
            return;
        }
        DialogParams dialogParams = new DialogParams(context.getString(R.string.dlg_order_fill_cancel_msg),
                context.getString(R.string.dlg_order_fill_cancel_right),
                context.getString(R.string.dlg_order_fill_cancel_left), (byte) 2);
        // This call and the one in showAddAddressDialog use the DialogUtil.show overload without
        // the trailing boolean that the other dialogs here pass as false.
        DialogUtil.show(context, dialogParams, new NormalDialog(context), new SelectionListener() {
            @Override
            public void onSelectionChanged(Object parent, boolean confirmed, int which) {
                DialogUtil.dismissCurrent();
                switch (which) {
                    case 1 :
                        if (listener != null) {
                            listener.onConfirm(context);
                        }
                        break;
                }
            }
        });
    }

    public static void showAddAddressDialog(final Context context){
        if (context == null) {
            return;
        }
        // Index 2 opens the address editor through openAddressEdit; any other choice only closes
        // the dialog.
        DialogParams dialogParams = new DialogParams("您的宝贝不知去向\n请先添加收货地址",
               "知道了",
                "立即添加", (byte) 2);
        DialogUtil.show(context, dialogParams, new NormalDialog(context), new SelectionListener() {
            @Override
            public void onSelectionChanged(Object parent, boolean confirmed, int which) {
                DialogUtil.dismissCurrent();
                switch (which) {
                    case 2 :
                        openAddressEdit(context);
                        break;
                }
            }
        });
    }

    /**
     * Acts only for an Activity context, since the result must come back to that Activity with
     * request code 100; any other context returns without opening anything.
     */
    public static void openAddressEdit(Context context) {
        if (context instanceof Activity) {
            Intent intent = new Intent(new Intent(context, AddressEditActivity.class));
            ((Activity)context).startActivityForResult(intent, 100);
        }
    }




}

/*
 * Presenter for the in-store payment screen. It fetches store detail and state, places orders, and
 * does the local money arithmetic for coupons and the amount due. Network calls pass this
 * presenter as the response callback and report to the view, and responses carrying certain
 * business codes are turned into dialogs here. The coupon methods work together:
 * calculateCouponDiscount applies fabaCoupon first, then applies either the coupon passed in or
 * one chosen by selectBestCoupon to the remaining amount, and writes that coupon's discount back
 * onto it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class StoreOrderPresenter extends BaseCouponPresenter<StorePayContract.StorePayView> implements StorePayContract.StorePayPresenter, ResponseCallback {

    public StoreOrderPresenter(Context context, StorePayContract.StorePayView view) {
        super(context, view);
    }

    @Override
    public void confirmPayment(final boolean refresh, final String storeId) {
        // Shows a loading dialog, then requests the detail for the logged-in user. Only a
        // successful response with data reaches afterDetail, and refresh passes through unchanged.
        LoadingDialogManager.show(context);
        String userId = UserPrefs.getUserId(context);
        IStore.StoreApi.requestStoreDetail(new ApiCallback<BaseResp<StoreDao>>(this) {
            @Override
            public void onResult(BaseResp<StoreDao> response) {
                super.onResult(response);
                if (BaseResp.isSuccessWithData(response)) {
                    view.afterDetail(refresh, response.data);
                }
            }

            // On an error message the view gets no callback at all, so afterDetail is simply never
            // called.
            @Override
            public void notifyMessage(MsgTO errorMsg) {
                // 不需要提示
            }

        }, storeId, userId);
    }

    @Override
    public double calculateCouponDiscount(CouponDao fabaCoupon, CouponDao usableCoupon, double inputValue, List<CouponDao> couponDaos, boolean selectBest) {
        // Example: input 100 and a fabaCoupon of type 1 with face value 10 give 10. That leaves
        // 90, which meets a type 3 coupon with fullAmount 80 and discountAmount 15, so the total
        // is 25.
        double discount = 0.0d;
        if (fabaCoupon != null) {
            discount = calculateSingleCouponDiscount(fabaCoupon, inputValue);
        }
        // Automatic selection runs when selectBest is false, replacing the usableCoupon argument
        // and pushing the choice to the view; when selectBest is true, the caller's coupon is
        // kept.
        if (!selectBest) {
            CouponDao bestCoupon = selectBestCoupon(DoubleArithmetic.subtract2(inputValue, discount), couponDaos);
            view.getCurSelectUserCoupon(bestCoupon);
            usableCoupon = bestCoupon;
        }
        if (usableCoupon != null) {
            // The computed amount is written into the coupon object itself, so the caller's
            // instance changes.
            usableCoupon.discountAmount = calculateSingleCouponDiscount(usableCoupon, DoubleArithmetic.subtract2(inputValue, discount));
            discount = DoubleArithmetic.add2(discount, usableCoupon.discountAmount);
        }
        return discount;
    }

    @Override
    public void loadStoreDetail(String storeId) {
        // Requests the store state; a success response calls afterCheckStoreState and needs no
        // data.
        IStore.StoreApi.requestStoreState(new ApiCallback<BaseResp>(this) {
            @Override
            public void notifyMessage(MsgTO errorMsg) {
                super.notifyMessage(errorMsg);
            }

            @Override
            public void onResult(BaseResp storeDaoBaseResp) {
                super.onResult(storeDaoBaseResp);
                if (storeDaoBaseResp.isSuccess()) {
                    view.afterCheckStoreState();
                }
            }

            @Override
            public void notifySuccess(MsgTO successMsg) {
                super.notifySuccess(successMsg);
                // Code "351" shows a one-button dialog with the server message and a button label
                // taken from a string resource; pressing the button closes the dialog and leaves
                // the screen.
                if ("351".equals(successMsg.code)) {
                    DialogUtil.show(context, new DialogParams(successMsg.msg, "",
                            context.getString(R.string.cap_watch_other_stores), (byte) 1), new NormalDialog(context), new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object state, boolean isCancel, int action) {
                            DialogUtil.dismissCurrent();
                            // The view may be gone by the time the dialog is answered, hence the
                            // null check.
                            if (view != null) {
                                view.goBack();
                            }
                        }
                    });
                }
            }

        }, storeId);
    }

    @Override
    public void placeOrder(StorePlaceOrderParam param) {
        LoadingDialogManager.show(context);
        // The user id from preferences overwrites whatever the caller put in param.
        param.userId = UserPrefs.getUserId(context);
        IStore.StoreApi.requestPlaceOrder(new ApiCallback<BaseResp<StorePayResultDao>>(this) {
            @Override
            public void onResult(BaseResp<StorePayResultDao> storePayResultDaoBaseResp) {
                super.onResult(storePayResultDaoBaseResp);
                if (BaseResp.isSuccessWithData(storePayResultDaoBaseResp)) {
                    view.afterPlaceOrder(storePayResultDaoBaseResp.data);
                }
            }

            @Override
            public void notifySuccess(MsgTO successMsg) {
                // Each listed code gets its own dialog instead of the base handling; any other
                // code falls through to super.
                switch (successMsg.code) {
                    case "350":
                        // 参数错误
                        DialogUtil.show(context, new DialogParams("参数错误", (byte) 1),
                                new NormalDialog(context), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object selected, boolean confirmed, int which) {
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                        break;
                    case "351":
                        DialogUtil.show(context, new DialogParams(successMsg.msg, "",
                                context.getString(R.string.cap_watch_other_stores), (byte) 1), new NormalDialog(context), new SelectionListener() {
                            @Override
                            public void onSelectionChanged(Object state, boolean isCancel, int action) {
                                DialogUtil.dismissCurrent();
                                if (view != null) {
                                    view.goBack();
                                }
                            }
                        });
                        break;
                    // These four codes show the message and reload at once, and clear the input
                    // only when the dialog is answered.
                    case "356":
                    case "352":
                    case "355":
                    case "353":
                        // 刷新界面和下单输入框恢复
                    {
                        DialogUtil.show(context, new DialogParams(successMsg.msg, (byte) 1),
                                new NormalDialog(context), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object selected, boolean confirmed, int which) {
                                        DialogUtil.dismissCurrent();
                                        view.clearInput();
                                    }
                                });
                        // reload runs right after the dialog is shown, not after it is dismissed.
                        view.reload();
                    }
                    break;
                    // Clears the input when answered but does not reload.
                    case "354":
                        DialogUtil.show(context, new DialogParams(successMsg.msg, (byte) 1),
                                new NormalDialog(context), new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object selected, boolean confirmed, int which) {
                                        DialogUtil.dismissCurrent();
                                        view.clearInput();
                                    }
                                });
                        break;
                    default:
                        super.notifySuccess(successMsg);
                        break;
                }
            }

        }, param);
    }

    @Override
    public double calculateTotal(double inputValue, double discountAmount) {
        // 保证付款金额大于0
        double total = 0.01d;
        // When anything is entered the amount due never drops below 0.01, and an input under 0.01
        // gives 0. Examples: input 50 with discount 20 gives 30; input 50 with discount 60 gives
        // 0.01; input 0.005 gives 0.
        if (inputValue >= 0.01d) {
            total = DoubleArithmetic.subtract2(inputValue, discountAmount);
            if (total < 0.01d) {
                total = 0.01d;
            }
        } else {
            total = 0d;
        }
        return total;
    }

    @Override
    public int countUsableCoupons(double inputValue, List<CouponDao> couponDaos) {
        int usableCouponCount = 0;
        // Non-positive input or a null or empty list counts 0. Types 1 and 2 always count, type 3
        // counts only when fullAmount is at most the input, and null entries or other types are
        // skipped; for example, input 50 with one type 1 and one type 3 needing 60 gives 1.
        if (inputValue <= 0.0 || couponDaos == null || couponDaos.size() <= 0) {
            return usableCouponCount;
        }
        for (int i = 0, count = couponDaos.size(); i < count; i++) {
            final CouponDao couponDao = couponDaos.get(i);
            if (couponDao == null) {
                continue;
            }
            switch (couponDao.benefitType) {
                case 1:
                    ++usableCouponCount;
                    break;
                case 2:
                    ++usableCouponCount;
                    break;
                case 3:
                    if (couponDao.fullAmount <= inputValue) {
                        ++usableCouponCount;
                        break;
                    }
                    break;
            }
        }
        return usableCouponCount;
    }

    @Nullable
    @Override
    public CouponDao selectBestCoupon(double inputValue, List<CouponDao> couponDaos) {
        CouponDao resultCouponDao = null;
        // On this early return the isCanUse and selected flags from any earlier call are left as
        // they were.
        if (inputValue <= 0.0 || couponDaos == null || couponDaos.size() <= 0) {
            return resultCouponDao;
        }
        double maxDiscountCache = 0.0;
        CouponDao couponDao;
        int i = 0;
        int count = couponDaos.size();
        // Every non-null coupon's flags are reset, then it is marked usable if it qualifies. The
        // one with the largest discount is kept, and the strict comparison means a tie keeps the
        // earlier coupon. Because the maximum starts at 0, a coupon worth 0 can never be chosen;
        // for example, face value 5 against a reachable type 3 with discountAmount 8 picks the
        // type 3.
        while (i < count) {
            couponDao = couponDaos.get(i);
            if (couponDao != null) {
                couponDao.isCanUse = false;
                couponDao.selected = false;
                double couponDiscount;
                switch (couponDao.benefitType) {
                    case 1:
                        couponDiscount = couponDao.faceValue;
                        couponDao.isCanUse = true;
                        if (couponDiscount > maxDiscountCache) {
                            resultCouponDao = couponDao;
                            maxDiscountCache = couponDiscount;
                            break;
                        }
                        break;
                    case 2:
                        // The input is stored on the coupon before OrderUtil computes its discount
                        // from it.
                        couponDao.inputValue = inputValue;
                        couponDiscount = OrderUtil.getCouponFaceDiscount(couponDao);
                        couponDao.isCanUse = true;
                        if (couponDiscount > maxDiscountCache) {
                            resultCouponDao = couponDao;
                            maxDiscountCache = couponDiscount;
                            break;
                        }
                        break;
                    case 3:
                        if (couponDao.fullAmount <= inputValue) {
                            couponDao.isCanUse = true;
                            // discountAmount is the same field that calculateCouponDiscount writes
                            // back, so its value here can depend on an earlier call.
                            if (couponDao.discountAmount > maxDiscountCache) {
                                resultCouponDao = couponDao;
                                maxDiscountCache = couponDao.discountAmount;
                                break;
                            }
                        }
                        break;
                }
            }
            i++;
        }
        if (resultCouponDao != null) {
            // Only the winner is marked selected; the loop has already cleared every other coupon.
            resultCouponDao.selected = true;
        }
        return resultCouponDao;
    }

    @Override
    public long getAdsCredit(String localTime, AdsDao curAds) {
        long credit = 0;
        // Returns the end time minus the local time in whatever unit both strings use, or 0 when
        // either parses to 0. The result turns negative once the end has passed: end 100 and now
        // 150 give -50.
        long endTime = StringUtils.parseLongSafe(curAds.endTime);
        long nowTime = StringUtils.parseLongSafe(localTime);
        if (endTime == 0 || nowTime == 0) {
            return credit;
        }
        credit = endTime - nowTime;
        return credit;
    }

    private double calculateSingleCouponDiscount(CouponDao userCoupon, double inputValue) {
        // 根据 优惠券中的面额，折扣，满减 金额计算计算出当前优惠金额。
        if (userCoupon == null) {
            // A null coupon contributes nothing, and neither does a benefitType outside 1 to 3.
            return 0.0d;
        }
        double discount = 0d;
        final int couponType = userCoupon.benefitType;
        switch (couponType) {
            case 1:
                // Type 1 applies the full face value whenever the input is positive, even when it
                // exceeds the input; for example, face value 20 on input 10 gives 20, and
                // calculateTotal then floors the amount due at 0.01.
                if (inputValue > 0.0d) {
                    discount = DoubleArithmetic.add2(discount, userCoupon.faceValue);
                }
                break;
            case 2: {
                // Type 2 takes input times (1 minus discount), capped by maxDiscountAmount unless
                // that is 0; for example, input 100, discount 0.8 and cap 15 give 20, capped to
                // 15.
                double reduced = DoubleArithmetic.multiplyRounded(inputValue, DoubleArithmetic.subtract2(1d, userCoupon.discount));
                if (userCoupon.maxDiscountAmount == 0.0d) {
                    discount = DoubleArithmetic.add2(discount, reduced);
                } else {
                    discount = DoubleArithmetic.add2(discount, reduced > userCoupon.maxDiscountAmount ? userCoupon.maxDiscountAmount : reduced);
                }
                break;
            }
            case 3:
                // Type 3 gives its whole discountAmount only once the input reaches fullAmount,
                // and 0 otherwise.
                if (inputValue >= userCoupon.fullAmount) {
                    discount = DoubleArithmetic.add2(discount, userCoupon.discountAmount);
                }
                break;
        }
        return discount;
    }

}

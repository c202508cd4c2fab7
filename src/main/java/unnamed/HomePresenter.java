/*
 * Home screen presenter that sends prize coupon and ad requests and turns their responses into
 * lists for the view. Payment and store pay checks show the loading dialog and each use a fresh
 * callback from createPrizeCallback; ApiCallback's onFinish dismisses the dialog. That callback
 * sums cash rewards and coupon values from the response into PrizeAdapter rows. In these callbacks
 * the success and message notifications are replaced with empty bodies, while results still pass
 * through super.onResult first.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.pay.IPrizeCoupon;
import com.zb.android.fanba.order.model.FinanceCoinDao;
import com.zb.android.fanba.order.model.PrizeAfterPayDao;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.product.IAds;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BaseCouponPresenter<HomeContract.View2> implements HomeContract.Presenter{

    public HomePresenter(Context context, HomeContract.View2 view) {
        super(context, view);
    }

    @Override
    public void requestPayment(String orderId, String activitySubjectId, int activityType) {
        LoadingDialogManager.show(context);
        // activitySubjectId arrives as text and goes through the safe int parser. The user id is
        // read from preferences on each call.
        IPrizeCoupon.PrizeCouponRequest.requestPrizeCoupon(createPrizeCallback(), orderId,StringUtils.parseIntSafe(activitySubjectId),
           activityType,UserPrefs.getUserId(context));
    }

    @Override
    public void checkStorePayResult(StorePayResultDao payResult) {
        LoadingDialogManager.show(context);
        IPrizeCoupon.PrizeCouponRequest.requestStorePayPrizeCoupon(createPrizeCallback(), UserPrefs.getUserId(context),payResult);
    }

    @Override
    public void queryOrder(String type) {
        ((IAds.AdsRequest) null).queryByType(new ApiCallback<BaseResp<List<AdsDao>>>(this) {
            @Override
            public void onResult(BaseResp<List<AdsDao>> resp) {
                super.onResult(resp);
                if (BaseResp.isSuccessWithListData(resp)){
                    view.afterAds(resp.data);
                }
            }

            // The empty overrides drop success and message notifications for this request, and
            // that skips ApiCallback's msgId mapping as well.
            @Override
            public void notifySuccess(MsgTO msg) {

            }

            @Override
            public void notifyMessage(MsgTO msg) {

            }
        },type);
    }

    /**
     * Builds a new callback for each request, holding the presenter as its ResponseCallback.
     */
    private ApiCallback<BaseResp<PrizeAfterPayDao>> createPrizeCallback(){
        return new ApiCallback<BaseResp<PrizeAfterPayDao>>(this){

            @Override
            public void onResult(BaseResp<PrizeAfterPayDao> resp) {
                super.onResult(resp);
                if (BaseResp.isSuccessWithData(resp)){
                    PrizeAfterPayDao dao = resp.data;
                    List<PrizeAdapter.PrizeItem> datas = new ArrayList<>();
                    // Each finance entry's price is parsed with parseDoubleSafe and added to this
                    // total. A nonzero total becomes one row of kind 4; for example, prices "1.5"
                    // and "2" give one row of 3.5.
                    double moneySum = 0;
                    if (dao.financeList != null && dao.financeList.size() > 0){
                        for (FinanceCoinDao coin : dao.financeList){
                            moneySum += StringUtils.parseDoubleSafe(coin.price);
                        }
                    }
                    if (0 != moneySum){  // 添加资金奖励
                        datas.add(new PrizeAdapter.PrizeItem(4, moneySum));
                    }
                    double couponDiscountAmount = 0;  // 券折扣总金额
                    Map<Double, Integer> couponDiscountCountMap = new HashMap<>(); // 券折扣类型(券折扣号)
                    if (dao.couponList != null){
                        // Type 1 coupons add their face value, and type 3 coupons add their
                        // discount amount, to one running total through DoubleArithmetic.add2.
                        // Type 2 coupons are instead counted per discount value. Other types are
                        // ignored.
                        for (int i = 0, size = dao.couponList.size(); i < size; i++){
                            CouponDao coupon = dao.couponList.get(i);
                            // 券类型：1-现金券 2-折扣券
                            switch (coupon.benefitType){
                                case 1: // 现金券
                                    couponDiscountAmount = DoubleArithmetic.add2(couponDiscountAmount, coupon.faceValue);
                                    break;
                                case 2: // 折扣券
                                    // The key is the coupon's discount as a Double, so coupons
                                    // with equal discounts share one count. For example, two
                                    // coupons at 8.5 and one at 9.0 give {8.5=2, 9.0=1}.
                                    Integer count = couponDiscountCountMap.get(coupon.discount);
                                    if (count == null){
                                        couponDiscountCountMap.put(coupon.discount, 1);// 插入数据
                                    } else {
                                        couponDiscountCountMap.put(coupon.discount, count + 1);// 更新数据
                                    }
                                    break;
                                case 3:
                                    couponDiscountAmount = DoubleArithmetic.add2(couponDiscountAmount, coupon.discountAmount);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    if (0 != couponDiscountAmount){
                        // The type 1 and 3 total becomes a single row. After it, each distinct
                        // discount gets its own row with its count, in HashMap iteration order,
                        // which is not sorted.
                        datas.add(new PrizeAdapter.PrizeItem(3, couponDiscountAmount, 3));
                    }
                    if (!couponDiscountCountMap.isEmpty()){
                        for (Double key : couponDiscountCountMap.keySet()) {
                            datas.add(new PrizeAdapter.PrizeItem(3, key, couponDiscountCountMap.get(key), 2));
                        }
                    }
                    if (datas != null && datas.size() > 0){
                        // Header and footer rows of kinds 1 and 2 are added only when at least one
                        // prize row exists. A response with no rewards therefore gives the view an
                        // empty list.
                        datas.add(0, new PrizeAdapter.PrizeItem(1));
                        datas.add(new PrizeAdapter.PrizeItem(2));
                    }
                    // Reached only for a successful response with data. On failure this callback
                    // gives the view nothing.
                    view.afterPrizeCoupon(datas);
                }
            }

            @Override
            public void notifySuccess(MsgTO msg) {

            }

            @Override
            public void notifyMessage(MsgTO msg) {

            }
        };
    }
}

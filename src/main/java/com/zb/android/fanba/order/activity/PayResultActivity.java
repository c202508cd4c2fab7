/*
 * Shows the outcome of a payment, investment, store order or recharge as a list screen. The launch
 * helpers pack a view type and order data into the intent. initView and addHeaderFooter then
 * branch on viewType to set the title, build a fixed header (result icon, text and one or two
 * buttons) and ask the presenter for ads and prizes. The presenter answers through afterAds, which
 * appends a spacer and a banner as further list headers, and afterPrizeCoupon, which fills the
 * adapter with a coupon and coin summary. Button clicks navigate according to viewType and then
 * close the screen.
 */
package com.zb.android.fanba.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.widget.BannerView;
import com.zb.android.fanba.order.model.FinanceCoinDao;
import com.zb.android.fanba.order.model.PrizeAfterPayDao;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.QueryAdsParam;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.store.widget.StorePaidHeaderView;
import com.zb.android.fanba.usercenter.entity.MyCouponDao;
import com.zb.android.library.platform.extend.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusUtils;
import unnamed.PayResultContract;
import unnamed.PayResultPresenter;
import unnamed.PayResultAdapter;
import unnamed.PayNavigator;
import unnamed.Extra;
import unnamed.DimenUtils;
import unnamed.MoneyUtils;

/**
 * 订单支付结果界面
 */
public class PayResultActivity extends BaseListActivity<PayResultContract.Presenter> implements PayResultContract.View2, View.OnClickListener {
    /**
     * Values for viewType; initView, addHeaderFooter and onClick all switch on them, and any other
     * value gets no title, no header content and no right-button action.
     */
    public static final int TYPE_PAY_SUCCESS = 1;
    public static final int TYPE_PAY_FAILED = 2;
    public static final int TYPE_STORE_ORDER_SUCCESS = 3;
    public static final int TYPE_INVEST_SUCCESS = 4;
    public static final int TYPE_RECHARGE_SUCCESS = 5;
    /**
     * initDataBundle reads back the keys the launch helpers write; the store result is stored
     * under storePayResultEntity rather than under its field name.
     */
    @Extra
    int viewType;
    @Extra
    int payWayType;
    @Extra
    String orderCode;
    @Extra
    int from;
    @Extra
    String productId;
    @Extra
    StorePayResultDao storePayResult;
    @Extra
    FinanceDao financeEntity;
    //view's start
    TextView btnLeft;
    View btnLeftRoot;
    TextView btnRight;
    View btnRightRoot;
    TextView infoSub;
    //view's end
    //adapter's start
    PayResultAdapter adapter;
    //adapter's end

    public static void newInstance(Context context, int viewType, int payWayType, String orderCode, int from, String productId) {
        // Generic launcher for paid, failed and recharge results; from and productId are carried
        // so that a failed payment can reopen the pay-way list with the same values.
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("viewType", viewType);
        intent.putExtra("payWayType", payWayType);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("from", from);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Store-order launcher: viewType is fixed to TYPE_STORE_ORDER_SUCCESS and the store result
     * travels as a Parcelable, while from and productId are not set.
     */
    public static void newStorePayResult(Context context, int payWayType, String orderCode, StorePayResultDao storePayResult) {
        Intent intent = new Intent(context, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("viewType", TYPE_STORE_ORDER_SUCCESS);
        bundle.putInt("payWayType", payWayType);
        intent.putExtra("orderCode", orderCode);
        bundle.putParcelable("storePayResultEntity", storePayResult);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Investment launcher; only the finance data and order code are passed, and goBack opens the
     * order detail for this type whatever from holds.
     */
    public static void newInvestResult(Context context, FinanceDao financeEntity, String orderCode) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("viewType", TYPE_INVEST_SUCCESS);
        intent.putExtra("financeEntity", financeEntity);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void setAdapter() {
        // The adapter starts without data, and rows arrive only through afterPrizeCoupon. The
        // background follows the row count: white while the adapter is empty, window background
        // otherwise.
        adapter = new PayResultAdapter(this, null);
        mLv.setAdapter(adapter);
        mLv.setBackgroundColor(ResourcesCompat.getColor(getResources(), adapter.getCount() <= 0 ? R.color.c_white : R.color.colorWindowBackground, null));

    }

    @Override
    public void initView() {
        super.initView();
        // Each success type asks for a different ads query and prize source, while the failure
        // type only sets the title and loads nothing. Plain payment and recharge issue identical
        // requests.
        switch (viewType) {
            case TYPE_PAY_SUCCESS:
                mPresenter.loadAds(new QueryAdsParam("5"));
                mPresenter.loadPrizeCoupon(orderCode, productId, 4);
                mPresenter.initTitleBar(findViewById(R.id.sdk_title_bar), true, R.string.cap_pay_success);
                break;
            case TYPE_PAY_FAILED:
                mPresenter.initTitleBar(findViewById(R.id.sdk_title_bar), true, R.string.cap_pay_failed);
                break;
            case TYPE_STORE_ORDER_SUCCESS:
                mPresenter.loadAds(new QueryAdsParam("6"));
                // Store orders take their prizes from the passed store result, not from a coupon
                // lookup by order code.
                mPresenter.loadStorePrize(storePayResult);
                mPresenter.initTitleBar(findViewById(R.id.sdk_title_bar), true, R.string.cap_pay_success);
                break;
            case TYPE_INVEST_SUCCESS:
                mPresenter.loadAds(new QueryAdsParam("4"));
                mPresenter.loadPrizeCoupon(orderCode, productId, 2);
                mPresenter.initTitleBar(findViewById(R.id.sdk_title_bar), true, R.string.cap_pay_success);
                break;
            case TYPE_RECHARGE_SUCCESS:
                mPresenter.loadAds(new QueryAdsParam("5"));
                mPresenter.loadPrizeCoupon(orderCode, productId, 4);
                mPresenter.initTitleBar(findViewById(R.id.sdk_title_bar), true, R.string.cap_pay_success);
                break;
        }
    }

    @Override
    protected void addHeaderFooter() {
        // Inflated without a parent and attached to the list as a header at the end of this
        // method.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_pay_result, null);
        // The button fields must be assigned before the switch, because showPaySuccess styles
        // btnRight and btnRightRoot through these fields.
        btnLeft = (TextView) headerView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnLeftRoot = headerView.findViewById(R.id.btn_left_root);
        btnRight = (TextView) headerView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        btnRightRoot = headerView.findViewById(R.id.btn_right_root);
        infoSub = (TextView) headerView.findViewById(R.id.info_sub);
        TextView info;
        switch (viewType) {
            case TYPE_PAY_SUCCESS:
            case TYPE_RECHARGE_SUCCESS:
                showPaySuccess(headerView, R.string.cap_pay_success);
                // Plain payment and recharge remove the sub-info line entirely (GONE), while the
                // other types make it INVISIBLE and keep its space.
                infoSub.setVisibility(View.GONE);
                btnLeftRoot.setVisibility(View.VISIBLE);
                break;
            // Failure reuses the same header but swaps icon and text and turns the right button
            // into a retry button in the light style; onClick then reopens the pay-way list.
            case TYPE_PAY_FAILED:
                ((ImageView)headerView.findViewById(R.id.result_flag)).setImageResource(R.mipmap.ic_pay_faild);
                info = (TextView) headerView.findViewById(R.id.info);
                info.setText(R.string.cap_pay_failed);
                infoSub.setVisibility(View.INVISIBLE);
                btnLeftRoot.setVisibility(View.VISIBLE);
                btnRightRoot.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.cap_re_pay);
                btnRight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c_tab_text_light, null));
                btnRight.setBackgroundResource(R.drawable.bg_btn_light);
                break;
            case TYPE_STORE_ORDER_SUCCESS:
                showPaySuccess(headerView, R.string.cap_pay_success);
                // Store orders offer no order-detail button. Their details come from a ViewStub,
                // and inflate replaces the stub, so this can run only once per header.
                btnLeftRoot.setVisibility(View.GONE);
                ViewStub viewStub = (ViewStub) headerView.findViewById(R.id.stub_store);
                StorePaidHeaderView view = (StorePaidHeaderView) viewStub.inflate();
                view.populate(storePayResult);
                infoSub.setVisibility(View.INVISIBLE);
                break;
            case TYPE_INVEST_SUCCESS:
                showPaySuccess(headerView, R.string.order_status_invest_success);
                btnLeftRoot.setVisibility(View.VISIBLE);
                // Investment details come from their own stub and are filled from financeEntity.
                ViewStub stubInvest = (ViewStub) headerView.findViewById(R.id.stub_invest);
                InvestPaidHeaderView investHeaderView = (InvestPaidHeaderView) stubInvest.inflate();
                investHeaderView.populate(financeEntity);
                infoSub.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        mLv.addHeaderView(headerView);
    }

    /**
     * Shared success styling: sets the icon and message and makes the right button a back-to-home
     * button. It relies on btnRight and btnRightRoot having already been looked up.
     */
    private void showPaySuccess(View headerView, int successTip) {
        ((ImageView)headerView.findViewById(R.id.result_flag)).setImageResource(R.mipmap.ic_pay_success);
        TextView info = (TextView) headerView.findViewById(R.id.info);
        info.setText(successTip);
        btnRight.setText(R.string.cap_back_to_home);
        btnRight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c_text_normal, null));
        btnRight.setBackgroundResource(R.drawable.bg_btn_normal);
        btnRightRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initDataBundle(Bundle bundleSavedInstanceState) {
        // Values are read back only when a saved bundle is supplied; with null the fields keep
        // whatever they already hold.
        if (bundleSavedInstanceState != null) {
            viewType = bundleSavedInstanceState.getInt("viewType");
            payWayType = bundleSavedInstanceState.getInt("payWayType");
            orderCode = bundleSavedInstanceState.getString("orderCode");
            from = bundleSavedInstanceState.getInt("from");
            productId = bundleSavedInstanceState.getString("productId");
            storePayResult = bundleSavedInstanceState.getParcelable("storePayResultEntity");
            financeEntity = (FinanceDao) bundleSavedInstanceState.getSerializable("financeEntity");
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new PayResultPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Left button: open the order detail, then close this screen.
                PayNavigator.toOrderDetail(this, orderCode);
                finish();
                break;
            case R.id.btn_right:
                // The right button's target depends on viewType, and each success type passes a
                // different value to PayNavigator.navigate. Every branch, an unknown type
                // included, ends with finish.
                switch (viewType) {
                    case TYPE_PAY_SUCCESS:
                    case TYPE_RECHARGE_SUCCESS:
                        PayNavigator.navigate(this, 1);
                        break;
                    case TYPE_PAY_FAILED:
                        // A failed payment returns to the pay-way list with the same order, origin
                        // and product, so the retry keeps the same back behaviour there.
                        PayWayListActivity.newInstance(this, orderCode, from, productId);
                        break;
                    case TYPE_STORE_ORDER_SUCCESS:
                        PayNavigator.navigate(this, 3);
                        break;
                    case TYPE_INVEST_SUCCESS:
                        PayNavigator.navigate(this, 2);
                        break;
                }
                finish();
                break;
        }
    }

    @Override
    public void goBack() {
        // Opens the order detail only when from is 1 or the view is an investment result; this
        // method does not finish the screen itself.
        if (1 == from || TYPE_INVEST_SUCCESS == viewType) {
            PayNavigator.toOrderDetail(this, orderCode);
        }
    }

    @Override
    public void afterAds(List<AdsDao> ads) {
        // A null or empty list adds nothing. Otherwise a 10 dp spacer and a banner are appended
        // after any existing headers, and the background switches to the window colour even if the
        // adapter is still empty.
        if (ads != null && ads.size() > 0) {
            View divider = new View(this);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(10.0F));
            divider.setLayoutParams(lp);
            mLv.addHeaderView(divider);
            BannerView headerView = new BannerView(this);
            mLv.addHeaderView(headerView);
            headerView.populate(ads);
            mLv.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWindowBackground, null));
        }
    }

    @Override
    public void afterPrizeCoupon(PrizeAfterPayDao prizeAfterPay) {
        // Builds the adapter rows from two totals. Coupons count only when their type is 3, adding
        // their fullcutCut; coins add every finance entry's price after conversion with
        // MoneyUtils.toYuan.
        if (prizeAfterPay != null && prizeAfterPay.havePrizeData()) {
            List<PayResultAdapter.PayResultItem> dataList = new ArrayList<>();
            int couponMoney = 0;
            // 优惠券总额
            if (prizeAfterPay.couponList != null) {
                int couponSize = prizeAfterPay.couponList.size();
                MyCouponDao couponDao;
                for (int i = 0; i < couponSize; i++) {
                    couponDao = prizeAfterPay.couponList.get(i);
                    // Example: coupons of type 3 cutting 10, type 1 cutting 5 and type 3 cutting
                    // 20 give couponMoney 30, and the type 1 coupon adds nothing.
                    couponMoney = (3 == couponDao.type) ? (couponMoney + couponDao.fullcutCut) : couponMoney;
                }
            }
            // A zero coupon total produces no coupon row.
            if (0 != couponMoney) {
                dataList.add(new PayResultAdapter.PayResultItem(3, couponMoney));
            }
            //金币总金额
            double coinsCount = 0;
            if ((prizeAfterPay.financeList != null) && (prizeAfterPay.financeList.size() > 0)) {
                for (FinanceCoinDao coinDao : prizeAfterPay.financeList) {
                    coinsCount += MoneyUtils.toYuan(coinDao.price);
                }
            }

            // Likewise a zero coin total produces no coin row.
            if (0 != coinsCount) {
                dataList.add(new PayResultAdapter.PayResultItem(4, coinsCount));
            }
            // Rows are published only when a total is positive. Item 1 goes to the head and item 2
            // to the tail, so the example above yields items 1, 3 carrying 30, 4 if coins exist,
            // then 2.
            if (couponMoney > 0 || coinsCount > 0) {
                dataList.add(0, new PayResultAdapter.PayResultItem(1));
                dataList.add(new PayResultAdapter.PayResultItem(2));
                adapter.setData(dataList);
                // The background is recomputed now that the adapter holds rows.
                mLv.setBackgroundColor(ResourcesCompat.getColor(getResources(), adapter.getCount() <= 0 ? R.color.c_white : R.color.colorWindowBackground, null));
            }

        }
    }
}

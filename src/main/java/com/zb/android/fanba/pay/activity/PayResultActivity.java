/*
 * Shows the outcome of a payment: a header with a success or failure icon and two buttons, and for
 * store or investment payments an extra inflated panel, all above a list of reward items and an
 * optional ad banner. The launch helpers put the result into the intent. initView then uses bits
 * of payTo.type to pick which order query and reward request HomePresenter starts. The presenter
 * reports back through afterAds and afterPrizeCoupon, which add rows to the list. The same bits
 * choose the header layout, where the right button leads, and whether going back opens the order
 * detail.
 */
package com.zb.android.fanba.pay.activity;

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
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.order.activity.InvestPaidHeaderView;
import com.zb.android.fanba.store.widget.StorePaidHeaderView;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.library.platform.extend.BaseListActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;

import unnamed.BundleField;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.HomeContract;
import unnamed.HomePresenter;
import unnamed.IntentNavigator;
import unnamed.PayHelper;
import unnamed.PrizeAdapter;

public class PayResultActivity extends BaseListActivity<HomeContract.Presenter> implements View.OnClickListener,
        HomeContract.View2 {
    
    /**
     * The three launch helpers and initDataBundle share these keys, so saved state is read back
     * under the same names the intent used.
     */
    private static final String KEY_PAID_STATUS = "isSuccess";
    private static final String KEY_PAY_WAY_TYPE = "payWayType";
    private static final String KEY_PAYTO = "payTo";
    private static final String KEY_STORE_RESULT_ENTITY = "storePayResultEntity";
    private static final String KEY_FINANCE_ENTITY = "financeEntity";
    
    /**
     * Generic launcher where the caller supplies the success flag; the store and invest launchers
     * below always pass true.
     */
    public static void newInstance(Context context, boolean isSuccess, int payWayType, PayTo payTo) {
        if (context == null) return;
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(KEY_PAID_STATUS, isSuccess);
        intent.putExtra(KEY_PAY_WAY_TYPE, payWayType);
        intent.putExtra(KEY_PAYTO, payTo);
        context.startActivity(intent);
    }
    
    /**
     * Extras go in through a Bundle as Parcelables, so the store result travels as a Parcelable.
     */
    public static void newStorePayResult(Context context, int payWayType, PayTo payTo, StorePayResultDao reultEntity) {
        if (context == null) return;
        Intent intent = new Intent(context, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_PAID_STATUS, true);
        bundle.putInt(KEY_PAY_WAY_TYPE, payWayType);
        bundle.putParcelable(KEY_STORE_RESULT_ENTITY, reultEntity);
        bundle.putParcelable(KEY_PAYTO, payTo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * The invest launcher puts no pay way type extra.
     */
    public static void newInvestResult(Context context, FinanceDao financeEntity, PayTo payTo) {
        if (context == null) return;
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(KEY_PAID_STATUS, true);
        intent.putExtra(KEY_FINANCE_ENTITY, financeEntity);
        intent.putExtra(KEY_PAYTO, payTo);
        context.startActivity(intent);
    }
    
    /**
     * These fields are filled from the launch extras. Only the store launcher supplies
     * storePayResult and only the invest launcher supplies financeInfo, and each is read only in
     * the matching type branch.
     */
    @BundleField
    int payWayType;
    @BundleField
    boolean paySuccess;
    @BundleField
    PayTo payTo;
    @BundleField
    StorePayResultDao storePayResult;
    @BundleField
    FinanceDao financeInfo;
    
    View btnLeftRoot;
    TextView btnLeft;
    View btnRightRoot;
    TextView btnRight;
    TextView subInfo;
    PrizeAdapter adapter;
    
    @Override
    protected void setAdapter() {
        // The adapter is created with null items. The background stays white while the list is
        // empty and switches to the window color once items arrive.
        adapter = new PrizeAdapter(this, null);
        mLv.setAdapter(adapter);
        mLv.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                adapter.getCount() > 0 ? R.color.colorWindowBackground : R.color.c_white, null));
    }
    
    @Override
    public void initView() {
        // A missing payTo closes the page at once, since every branch below reads it.
        super.initView();
        if (payTo == null) {
            finish();
            return;
        }
        SDKTitleBar titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        TextView title = titleBar.getTitle();
        if (!paySuccess) {
            title.setText(getText(R.string.cap_pay_failed));
        } else {
            // Success is broadcast before any query starts, carrying the order code and pay way
            // type.
            EventBusHelper.post(new EventMessages.PageEvent(1, payTo.orderCode, payWayType));
            // The bit tests are ordered and the first match wins. With type 0x10, 0x10 & 2 and
            // 0x10 & 4 are both 0 but 0x10 & 0x18 is 0x10, so the invest branch queries "4" and
            // requests activity type 2. Any type with bit 2 set takes this first branch even if
            // other bits are also set.
            if ((payTo.type & 2) != 0) {
                mPresenter.queryOrder("5");
                mPresenter.requestPayment(payTo.orderCode, payTo.productId, 4);
                title.setText(getText(R.string.cap_pay_success));
            } else if ((payTo.type & 4) != 0) {
                mPresenter.queryOrder("6");
                // The store branch passes the whole store result instead of an order code and
                // product id.
                mPresenter.checkStorePayResult(storePayResult);
                title.setText(getText(R.string.cap_pay_success));
            } else if ((payTo.type & 0x18) != 0) {
                mPresenter.queryOrder("4");
                mPresenter.requestPayment(payTo.orderCode, payTo.productId, 2);
                title.setText(getText(R.string.cap_pay_success));
            } else {
                mPresenter.queryOrder("5");
                mPresenter.requestPayment(payTo.orderCode, payTo.productId, 4);
                title.setText(getText(R.string.cap_pay_success));
            }
        }
    }
    
    @Override
    protected void addHeaderFooter() {
        // The header is inflated without a parent and is attached to the list at the end of this
        // method.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_pay_result, null);
        btnLeft = (TextView) headerView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnLeftRoot = headerView.findViewById(R.id.btn_left_root);
        btnRight = (TextView) headerView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        btnRightRoot = headerView.findViewById(R.id.btn_right_root);
        subInfo = (TextView) headerView.findViewById(R.id.info_sub);
        
        // On failure both buttons are shown and the right one becomes a light-styled repay button.
        if (!paySuccess) {
            ImageView flagIcon = (ImageView) headerView.findViewById(R.id.result_flag);
            flagIcon.setImageResource(R.mipmap.ic_pay_faild);
            TextView textView = (TextView) headerView.findViewById(R.id.info);
            textView.setText(R.string.cap_pay_failed);
            subInfo.setVisibility(View.INVISIBLE);
            
            btnLeftRoot.setVisibility(View.VISIBLE);
            btnRightRoot.setVisibility(View.VISIBLE);
            btnRight.setText(R.string.cap_re_pay);
            btnRight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c_tab_text_light, null));
            btnRight.setBackgroundResource(R.drawable.bg_btn_light);
        } else {
            // Unlike initView, these three checks are independent, so a type with several bits set
            // runs every matching block in order and the last block's visibility settings stand.
            // Type 5, for example, inflates the store panel and hides the left button (5 & 4 is
            // 4), then shows the left button again in the mask 3 block (5 & 3 is 1).
            if ((payTo.type & 4) != 0) {
                updateSuccessButtons(headerView, R.string.cap_pay_success);
                btnLeftRoot.setVisibility(View.GONE);
                ViewStub stubStore = (ViewStub) headerView.findViewById(R.id.stub_store);
                // inflate replaces the stub with the store panel, which is then filled from the
                // store result.
                StorePaidHeaderView storePaidHeaderView = (StorePaidHeaderView) stubStore.inflate();
                storePaidHeaderView.populate(storePayResult);
                subInfo.setVisibility(View.INVISIBLE);
            }
            
            if ((payTo.type & 0x18) != 0) {
                updateSuccessButtons(headerView, R.string.order_status_invest_success);
                btnLeftRoot.setVisibility(View.VISIBLE);
                ViewStub stubInvest = (ViewStub) headerView.findViewById(R.id.stub_invest);
                InvestPaidHeaderView investPaidHeaderView = (InvestPaidHeaderView) stubInvest.inflate();
                investPaidHeaderView.populate(financeInfo);
                subInfo.setVisibility(View.INVISIBLE);
            }
            
            if ((payTo.type & 3) != 0) {
                updateSuccessButtons(headerView, R.string.cap_pay_success);
                subInfo.setVisibility(View.GONE);
                btnLeftRoot.setVisibility(View.VISIBLE);
            }
        }
        mLv.addHeaderView(headerView);
    }
    
    /**
     * Sets the success icon and the given headline, and makes the right button a normal-styled
     * back-to-home button; callers then set the left button and the sub info themselves.
     */
    private void updateSuccessButtons(View headerView, int stringRes) {
        ImageView flagIcon = (ImageView) headerView.findViewById(R.id.result_flag);
        flagIcon.setImageResource(R.mipmap.ic_pay_success);
        TextView textView = (TextView) headerView.findViewById(R.id.info);
        textView.setText(stringRes);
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
    public void initDataBundle(Bundle savedInstanceState) {
        // Reads back under the launcher keys; when there is no saved state the fields keep
        // whatever they already hold.
        if (savedInstanceState != null) {
            paySuccess = savedInstanceState.getBoolean(KEY_PAID_STATUS);
            payWayType = savedInstanceState.getInt(KEY_PAY_WAY_TYPE);
            payTo = savedInstanceState.getParcelable(KEY_PAYTO);
            storePayResult = savedInstanceState.getParcelable(KEY_STORE_RESULT_ENTITY);
            // The finance entry is read as a Serializable, while payTo and the store result are
            // read as Parcelables.
            financeInfo = (FinanceDao) savedInstanceState.getSerializable(KEY_FINANCE_ENTITY);
        }
    }
    
    @Override
    public void setPresenter() {
        mPresenter = new HomePresenter(this, this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        PayHelper.release(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // The left button always opens the order detail and closes this page.
                IntentNavigator.openOrderDetail(this, payTo.orderCode);
                finish();
                break;
            case R.id.btn_right:
                // After a failure the user goes back to choosing a pay way. After a success the
                // main page opens on a tab picked by the same bits: 3 for store, 2 for invest,
                // otherwise 1.
                if (!paySuccess) {
                    PayWayListActivity.newInstance(this, payTo);
                } else {
                    if ((payTo.type & 4) != 0) {
                        IntentNavigator.openMainPage(this, 3);
                    } else if ((payTo.type & 0x18) != 0) {
                        IntentNavigator.openMainPage(this, 2);
                    } else {
                        IntentNavigator.openMainPage(this, 1);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void goBack() {
        // Mask 0x1b covers the bits 1, 2, 8 and 16 but not 4, so store payments never open the
        // order detail on back: 4 & 0x1b is 0, while 2 & 0x1b is 2.
        if (payTo != null &&
                (payTo.type & 0x1b) != 0
        ) {
            IntentNavigator.openOrderDetail(this, payTo.orderCode);
        }
    }
    
    @Override
    public void afterAds(List<AdsDao> adsList) {
        // A null or empty list adds nothing. Otherwise a 10 dp spacer goes in above the banner,
        // both as list headers, and the background switches to the window color.
        if (adsList != null && adsList.size() > 0) {
            View topPadding = new View(this);
            topPadding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx
                    (10.0F)));
            mLv.addHeaderView(topPadding);
            BannerView bannerView = new BannerView(this);
            mLv.addHeaderView(bannerView);
            bannerView.populate(adsList);
            mLv.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWindowBackground, null));
        }
    }
    
    @Override
    public void afterPrizeCoupon(List<PrizeAdapter.PrizeItem> prizeItems) {
        // Empty results leave the list and background unchanged; otherwise the background is
        // recomputed from the new count, as in setAdapter.
        if (prizeItems != null && prizeItems.size() > 0) {
            adapter.setItems(prizeItems);
            mLv.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                    adapter.getCount() > 0 ? R.color.colorWindowBackground : R.color.c_white, null));
        }
    }
}

/*
 * Shows one store's details in a list screen and, for an open store, lets the user enter a bill
 * amount, pick store and user coupons, and pay. addHeaderFooter builds the header and footers from
 * store.isOpen(): an open store gets the price input and a bill footer, and any other store gets a
 * note footer. Both kinds also get an ad footer. loadData and reload send the store to the
 * presenter, and the loaded detail arrives through afterDetail. Each amount edit or coupon choice
 * then runs refreshPrice, which asks the presenter for the discount and total and keeps the total
 * in payAmount. Pay now turns that total and the chosen coupons into an order, and afterPlaceOrder
 * opens the payment method list.
 */
package com.zb.android.fanba.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.zb.android.fanba.R;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.platform.widget.dialog.NormalTitleDialog;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;
import com.zb.android.fanba.store.widget.StoreDetailInfoView;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.widget.CouponRulesDialog;
import com.zb.android.library.platform.extend.BaseListActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.AppNavigator;
import unnamed.BaseListAdapter2;
import unnamed.BundleField;
import unnamed.CouponSelectDialog;
import unnamed.DeviceUtils;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.DoubleArithmetic;
import unnamed.FrescoImageHelper;
import unnamed.MultiTypeAdapter;
import android.support.annotation.NonNull;
import unnamed.IntentNavigator;
import unnamed.SelectionListener;
import unnamed.ShareHelper;
import unnamed.StoreOrderPresenter;
import unnamed.StorePayContract;
import unnamed.StringUtils;
import unnamed.TextViewUtils;

/**
 * 店铺详情
 */
public class StoreDetailActivity extends BaseListActivity<StorePayContract.StorePayPresenter>
        implements TextWatcher, View.OnClickListener,
        CouponSelectDialog.OnCouponSelectedListener,
        StorePayContract.StorePayView,
        SelectionListener {
    /**
     * Most integer digits the price input keeps; afterTextChanged cuts longer input back to this
     * many, so the largest amount that can be entered is 9999.99.
     */
    public static final int MAX_LENGTH = 4;
    /**
     * Request code that onRequestPermissionsResult matches to run shareStore again; the grant
     * result is not checked.
     */
    public static final int REQ_S_CONTACTS = 0x30;
    /**
     * Ceiling on payAmount, checked when pay now is tapped; 3000 passes, while anything above it,
     * such as 3000.01, shows the limit dialog instead of ordering.
     */
    public static final int STORE_PAID_LIMIT = 3000;

    @BundleField
    StoreDao store;
    @BundleField
    CouponDao selectedUserCoupon;
    @BundleField
    CouponDao selectedStoreCoupon;
    @BundleField
    StoreDao storeDetail;
    /**
     * Holds the bill footer, and only for an open store; the note and ad footers in
     * addHeaderFooter use locals of the same name, so this stays null for a closed store.
     */
    View footerView;
    View headerView, noteFooterView;
    EditText priceInput;
    TextView alertView;
    TextView discountView, totalView, rebateView;
    TextView userCouponDiscountView, userCouponStatusView;

    @BindView(R.id.ll_store_pay)
    LinearLayout llStorePay;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.tv_want_free)
    TextView tvWantFree;

    /**
     * The three format strings are loaded by refreshPrice on first use and reused afterwards;
     * payNowText is set in initView and shown on the pay button while no amount is entered.
     */
    String priceFormat, minusPriceFormat, priceWithoutLabelFormat, payNowText;
    /**
     * Zero means not loaded yet; refreshPrice reads each color resource on first need and caches
     * it here.
     */
    int orangeColor, grayColor;
    View couponDivider;
    RelativeLayout userCouponLayout;
    StoreDetailInfoView infoView;
    SimpleDraweeView adImage;
    MultiTypeAdapter couponAdapter;
    @Override
    public int getLayoutID() {
        return R.layout.activity_store_detail;
    }

    /**
     * Takes the store passed to this screen from the bundle; a null bundle leaves store null, and
     * loading, sharing and ordering then do nothing.
     */
    @Override
    public void initDataBundle(Bundle bundle) {
        if (null != bundle)
            store = bundle.getParcelable("FB.EXTRA_STORE_DETAIL");
    }

    @Override
    public void setPresenter() {
        mPresenter = new StoreOrderPresenter(this, this);
    }

    /**
     * Store coupons are the list rows; making this activity the adapter's selection listener
     * routes row taps and rule requests to onSelectionChanged.
     */
    @Override
    protected void setAdapter() {
        couponAdapter = new MultiTypeAdapter<>(this, 3);
        couponAdapter.setSelectionListener2(this);
        mLv.setAdapter(couponAdapter);
    }

    /**
     * Builds the list around the coupon rows: a fixed-height info header, then either the price
     * header plus bill footer for an open store or a note footer otherwise, and always an ad
     * footer last. The views found here are the ones refreshPrice, afterDetail and onClick use
     * later, so those paths assume the matching branch ran.
     */
    @Override
    protected void addHeaderFooter() {
        super.addHeaderFooter();

        LayoutInflater inflater = LayoutInflater.from(this);


        infoView = (StoreDetailInfoView) inflater.inflate(R.layout.item_store_detail_info_view, null, false);
        // The info header is fixed at 98dp, converted to pixels for this device.
        infoView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(98.0F)));
        mLv.addHeaderView(infoView);
        infoView.populate(store);

        // Only an open store gets the price input (watched by this activity), the tap-to-enter
        // prompt, the bill footer with its user coupon row, and a visible pay bar.
        if (null != store && store.isOpen()) {
            headerView = inflater.inflate(R.layout.item_store_detail_header, null);
            mLv.addHeaderView(headerView);
            priceInput = (EditText) headerView.findViewById(R.id.v_value);
            priceInput.addTextChangedListener(this);

            alertView = (TextView) headerView.findViewById(R.id.v_alert);
            alertView.setOnClickListener(this);

            footerView = inflater.inflate(R.layout.item_store_detail_footer, null);
            mLv.addFooterView(footerView);
            discountView = (TextView) footerView.findViewById(R.id.v_discount);
            totalView = (TextView) footerView.findViewById(R.id.v_total);
            userCouponStatusView = (TextView) footerView.findViewById(R.id.tv_user_coupon_status);
            userCouponDiscountView = (TextView) footerView.findViewById(R.id.tv_user_coupon_discount);
            rebateView = (TextView) footerView.findViewById(R.id.v_rebate_info);
            couponDivider = footerView.findViewById(R.id.footer_spilt);
            userCouponLayout = (RelativeLayout) footerView.findViewById(R.id.rl_user_coupon);
            userCouponLayout.setOnClickListener(this);
            llStorePay.setVisibility(View.VISIBLE);
        } else {
            // A closed or missing store gets the note footer instead, and afterDetail later fills
            // its text from the detail description.
            View footerView=LayoutInflater.from(this).inflate(R.layout.item_store_detail_note,null);
            mLv.addFooterView(footerView);
            noteFooterView=footerView;
        }

        // 底部的广告
        View footerView = inflater.inflate(R.layout.item_store_detail_ad, null);
        adImage = (SimpleDraweeView) footerView.findViewById(R.id.sdv_ad);
        adImage.setOnClickListener(this);
        // The ad footer comes after the bill or note footer; displayAd later shows or hides its
        // image.
        mLv.addFooterView(footerView);
    }

    @Override
    public void initView() {
        // ButterKnife assigns llStorePay, tvPayNow and tvWantFree before the base setup runs,
        // because addHeaderFooter writes to llStorePay.
        ButterKnife.bind(this);
        super.initView();

        SDKTitleBar topBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        topBar.setStyle(true, false, false, true, false, false, true);
        topBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        topBar.getRightIcon().setImageResource(R.mipmap.ic_share);
        topBar.getTitle().setText(R.string.cap_store_detail);
        // The left icon closes the screen and the right icon shares the store.
        topBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        finish();
                        break;
                    case R.id.lib_ui_iv_stb_right:
                        shareStore();
                        break;
                    default:
                        break;
                }
            }
        });

        // Cached so refreshPrice can put the plain label back on the pay button when the amount
        // drops below 0.01.
        payNowText = getString(R.string.order_pay_now);
        tvPayNow.setOnClickListener(this);
        tvWantFree.setOnClickListener(this);
    }

    /**
     * After the base load, asks the presenter to confirm payment for this store, passing whether
     * it is open; with no store nothing is requested.
     */
    @Override
    public void loadData(boolean showProgress) {
        super.loadData(showProgress);
        if (null != store) {
            mPresenter.confirmPayment(store.isOpen(), store.storeId);
        }
    }

    /**
     * Repeats only the presenter request, without the base loadData step.
     */
    @Override
    public void reload() {
        if (null != store)
            mPresenter.confirmPayment(store.isOpen(), store.storeId);
    }

    /**
     * Once AppNavigator reports a login result, opens the store product page with the last parsed
     * amount in inputPrice.
     */
    @Override
    public void afterCheckStoreState() {
        AppNavigator.getInstance().goToWithCallback(this, null, new AppNavigator.LoginResultCallback() {
            @Override
            public void onLoginResult(UserEntity user) {
                IntentNavigator.openStoreProductDetail(StoreDetailActivity.this, store,
                        inputPrice, false);
            }
        });
    }

    /**
     * Keeps the user coupon the presenter picked; refreshPrice shows its discount the next time it
     * runs.
     */
    @Override
    public void getCurSelectUserCoupon(CouponDao couponDao) {
        this.selectedUserCoupon = couponDao;

    }

    //显示广告
    public void displayAd(String requestTime, AdsDao adsDao) {
        // Shows the ad image, then keeps it up only for the number of seconds the presenter
        // derives from the request time and ad; zero or less hides it at once, and a null ad hides
        // it too.
        if (null != adsDao) {
            adImage.setVisibility(View.VISIBLE);
            FrescoImageHelper.displayAnimatedImage(adImage, adsDao.adUrl, "");
            // 广告显示及其展示时间
            long seconds = mPresenter.getAdsCredit(requestTime, adsDao);
            if (seconds <= 0) {
                adImage.setVisibility(View.GONE);
            } else {
                adSubscriber = new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (adImage != null)
                            adImage.setVisibility(View.GONE);
                    }
                };
                // The timer fires once after that many seconds and hides the image on the main
                // thread; onDestroy unsubscribes it.
                Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(adSubscriber);

            }
        } else {
            adImage.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the loaded detail and keeps it in storeDetail, which ordering, the ad link and the
     * user coupon dialog read, then starts the ad and copies fields onto store. It returns early
     * if either the detail or store is null, leaving the screen unfilled.
     */
    @Override
    public void afterDetail(boolean showProgress, StoreDao item) {
        if (null == item || store == null)
            return;
        storeDetail = item;
        displayAd(item.requestTime, item.fbAdDto);
        // 设置分享地址
        store.shareUrl = storeDetail.shareUrl;
        // Status is copied as well, because pay now calls store.isCanPay() rather than the same
        // method on storeDetail.
        store.status = storeDetail.status;
        // 设置返利信息
        store.rebateInfo = storeDetail.rebateInfo;
        // The bill counts and picks the same user coupons that the coupon dialog shows.
        store.couponInfoDtos = storeDetail.couponInfoDtos;
        // The true branch writes to the divider, user coupon row and rebate view, which exist only
        // for an open store, and the false branch writes to the note footer, which exists only
        // otherwise, so the flag must match store.isOpen().
        if (showProgress) {
            // Store coupon rows are replaced, not appended, on each load.
            couponAdapter.clearItems();
            couponAdapter.appendItems(item.getStoreCouponList());
            // The divider shows only when both coupon lists are non-null; an empty but non-null
            // list still counts.
            couponDivider.setVisibility(item.getStoreCouponList() != null && item.getUserCouponList() != null ? View.VISIBLE : View.GONE);
            userCouponLayout.setVisibility(item.getUserCouponList() != null ? View.VISIBLE : View.GONE);
            rebateView.setVisibility(!TextUtils.isEmpty(item.rebateInfo) ? View.VISIBLE : View.GONE);
            tvPayNow.setVisibility(View.VISIBLE);
        } else {
            // For the note layout, the description is copied onto store and shown in the note
            // footer.
            store.description = storeDetail.description;
            ((TextView) noteFooterView.findViewById(R.id.v_note)).setText(item.description);
        }

        // The want-free button is only ever made visible here; a later detail that is not free
        // does not hide it again.
        if (item.isFree()) {
            tvWantFree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the amount and store coupon. Setting empty text already runs afterTextChanged, which
     * clears the same state, so the explicit calls repeat that reset.
     */
    @Override
    public void clearInput() {
        priceInput.setText("");
        selectedStoreCoupon = null;
        selectStoreCoupon(null);
        refreshPrice("");
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * A non-null result builds the payment target from the order code and opens the payment method
     * list; a null result does nothing.
     */
    @Override
    public void afterPlaceOrder(StorePayResultDao storeOrder) {
        if (null != storeOrder) {
            PayTo payTo = new PayTo(4, storeOrder.orderCode, "");
            IntentNavigator.openPayWayList(this, payTo);
        }
    }

    /**
     * Coupon rows send two actions: 25 changes the store coupon choice and recomputes the bill,
     * and 26 opens that coupon's rules.
     */
    @Override
    public void onSelectionChanged(Object object, boolean autoMatch, int action) {
        // The passed coupon's selected flag decides the outcome. If it is set, every row with an
        // id is cleared; if not, the row with the same storeCouponId becomes selectedStoreCoupon
        // and the others are cleared. Rows with an empty storeCouponId are skipped and keep their
        // flag.
        if (25 == action) {
            if (null != object && object instanceof CouponDao) {
                CouponDao coupon = (CouponDao) object;

                List<CouponDao> items = couponAdapter.getItems();
                selectedStoreCoupon = null;
                if (null != items && items.size() > 0) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        CouponDao item = items.get(i);
                        if (null == item || TextUtils.isEmpty(item.storeCouponId))
                            continue;
                        if (coupon.selected) {
                            item.selected = false;
                            selectedStoreCoupon = null;
                        } else if (item.storeCouponId.equals(coupon.storeCouponId)) {
                            item.selected = true;
                            selectedStoreCoupon = item;
                        } else {
                            item.selected = false;
                        }
                    }
                }
                couponAdapter.notifyDataSetChanged();
                refreshPrice(priceInput.getText().toString());
            }
        }

        // The keyboard is hidden first. The coupon's status and expireStatus are then overwritten
        // with 1 on the passed object before it goes to the rules dialog.
        if (26 == action) {
            DeviceUtils.hideKeyboard(this);
            if (null != object && object instanceof CouponDao) {
                CouponDao couponDao = (CouponDao) object;
                couponDao.status = 1;
                couponDao.expireStatus = 1;
                CouponRulesDialog couponRulesDialog = new CouponRulesDialog(this, couponDao);
                couponRulesDialog.show();
            }
        }
    }

    /**
     * Used when the store cannot take payment directly. A warning store gets the warning text with
     * content style 2. A banned store gets the cannot-pay text and a confirm label instead, and
     * because that check runs second, its text wins when both apply.
     */
    public void showPayDialog(StoreDao storeDetail) {
        if (null != storeDetail) {
            String content = "";
            int contentStyle = 0;
            String neutral = getString(R.string.store_left_pay_order);
            if (storeDetail.isWarn()) {
                content = getString(R.string.order_store_pay_far);
                contentStyle = 2;
            }
            if (storeDetail.isBan()) {
                content = getString(R.string.order_store_can_not_pay);
                neutral = getString(R.string.cap_confirm_get);
            }

            DialogParams params = new DialogParams(
                    getString(R.string.dlg_friendship_tips),
                    content,
                    neutral,
                    getString(R.string.store_pay_order),
                    (byte) contentStyle
            );
            SelectionListener dialogSelectionListener = new SelectionListener() {
                @Override
                public void onSelectionChanged(Object object, boolean autoMatch, int action) {
                    DialogUtil.dismissCurrent();
                    // Action 2 places the order from the storeDetail field, not from this method's
                    // argument; every action dismisses the dialog first.
                    switch (action) {
                        case 2:
                            placeOrder(StoreDetailActivity.this.storeDetail);
                            break;
                        default:
                            break;
                    }
                }
            };
            DialogUtil.show(this, params, new NormalTitleDialog(this),
                    dialogSelectionListener,
                    false);
        }

    }

    /**
     * Builds the order from the current screen state: payAmount from the last refreshPrice as the
     * actual price, the trimmed input text as the price, and an empty string for any coupon not
     * chosen. Only the store's name, picture and address go along, in a fresh StoreDao. A null
     * store does nothing.
     */
    private void placeOrder(StoreDao storeDetail) {
        if (null != storeDetail) {
            StorePlaceOrderParam orderParams = new StorePlaceOrderParam();
            orderParams.actualPrice = payAmount;
            orderParams.price = priceInput.getText().toString().trim();
            orderParams.storeId = storeDetail.storeId;
            orderParams.storeCouponId = null == selectedStoreCoupon ? "" : selectedStoreCoupon.storeCouponId;
            orderParams.couponId = null == selectedUserCoupon ? "" : selectedUserCoupon.userCouponId;
            StoreDao storeInfo = new StoreDao();
            storeInfo.name = storeDetail.name;
            storeInfo.picture = storeDetail.picture;
            storeInfo.address = storeDetail.address;
            orderParams.storeInfo = storeInfo;
            mPresenter.placeOrder(orderParams);
        }

    }

    /**
     * Handles the pay bar buttons, the ad image, the user coupon row and the amount prompt.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_pay_now:
                DeviceUtils.hideKeyboard(StoreDetailActivity.this);
                // payAmount is the total after discounts, so the limit applies to the amount paid,
                // not to the amount typed.
                if (payAmount > STORE_PAID_LIMIT) {
                    DialogUtil.show(this, new DialogParams(getString(R.string.info_store_paid_limit),
                                    (byte) 1),
                            new NormalDialog(this),
                            new SelectionListener() {
                                @Override
                                public void onSelectionChanged(Object object, boolean autoMatch, int action) {
                                    DialogUtil.dismissCurrent();
                                }
                            });
                } else if (null != store) {
                    // A store that can pay orders at once using storeDetail, which does nothing
                    // while it is still null; otherwise the warning or ban dialog takes over.
                    if (store.isCanPay())
                        placeOrder(storeDetail);
                    else
                        showPayDialog(store);
                }
                break;
            case R.id.tv_want_free:
                if (null != store) {
                    // Want free reloads the store detail through the presenter.
                    mPresenter.loadStoreDetail(store.storeId);
                }
                break;
            case R.id.sdv_ad:
                // The ad opens its link only when the loaded detail has an ad with a non-empty
                // link.
                if (null != storeDetail && null != storeDetail.fbAdDto && !TextUtils.isEmpty(storeDetail.fbAdDto.linkUrl))
                    IntentNavigator.openUri(this, storeDetail.fbAdDto.linkUrl);
                break;
            case R.id.rl_user_coupon:
                DeviceUtils.hideKeyboardNoFlags(this);
                if (null != storeDetail)
                    showUserCouponDialog(storeDetail);
                break;
            // Tapping the prompt swaps it for the price input, focuses the input, adds the price
            // icon and opens the keyboard.
            case R.id.v_alert:
                alertView.setVisibility(View.GONE);
                priceInput.setVisibility(View.VISIBLE);
                priceInput.requestFocus();
                TextViewUtils.setDrawableLeft(priceInput, getResources(), R.mipmap.ic_price);
                TextViewUtils.showKeyboard(priceInput, StoreDetailActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Only the ad timer is kept here for onDestroy to stop.
     */
    Subscriber adSubscriber;

    /**
     * Opens the user coupon picker on the main thread after a 100 ms timer, not directly from the
     * click that has just hidden the keyboard. The picker reports choices back to this activity.
     */
    private void showUserCouponDialog(StoreDao store) {
        couponSubscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                new CouponSelectDialog(StoreDetailActivity.this, store.getUserCouponList(), StoreDetailActivity.this).show();
            }
        };
        Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(couponSubscriber);
    }

    /**
     * payAmount is the total from the last refreshPrice and is what ordering and the limit check
     * use; inputPrice is the last parsed amount, stored even when negative.
     */
    double payAmount, inputPrice;
    Subscriber couponSubscriber;

    /**
     * Refreshes with keepUserCoupon false; only onItemClick passes true.
     */
    void refreshPrice(String inputValue) {
        refreshPrice(inputValue, false);
    }

    /**
     * Recomputes the bill for the typed amount. The presenter combines the selected store and user
     * coupons into maxDiscount, counts the user coupons usable on what remains, and computes
     * payAmount. The coupon row, discount, total and buttons are then updated. It writes to bill
     * footer views, so it applies only to an open store.
     */
    void refreshPrice(String inputValue, boolean keepUserCoupon) {
        double value = StringUtils.parseDoubleSafe(inputValue);
        inputPrice = value;
        // A negative result stops here after inputPrice is stored, leaving the previous bill on
        // screen.
        if (value < 0)
            return;
        if (TextUtils.isEmpty(priceFormat)) {
            priceFormat = getString(R.string.fmt_string_price);
        }
        if (TextUtils.isEmpty(minusPriceFormat)) {
            minusPriceFormat = getString(R.string.fmt_string_minus_price);
        }

        if (0 == orangeColor)
            orangeColor = ResourcesCompat.getColor(getResources(), R.color.c_text_orange, null);
        if (0 == grayColor)
            grayColor = ResourcesCompat.getColor(getResources(), R.color.c_text_gray, null);

        if (TextUtils.isEmpty(priceWithoutLabelFormat))
            priceWithoutLabelFormat = getString(R.string.fmt_price_wo_lable);

        // Without a store the discount is 0.
        double maxDiscount = store != null ? mPresenter.calculateCouponDiscount(selectedStoreCoupon, selectedUserCoupon, value, store.getUserCouponList(), keepUserCoupon) : 0;

        int userCouponCnt = 0;
        if (null != store) {
            // User coupons are counted against the amount left after the discount; for example, if
            // 50 is typed and the presenter returns a discount of 10, coupons are counted for 40.
            double couponDiscount = DoubleArithmetic.subtract2(value, maxDiscount);
            userCouponCnt = mPresenter.countUsableCoupons(couponDiscount, store.getUserCouponList());
        }

        // 用户优惠券
        if (null != selectedUserCoupon) {
            // A chosen user coupon shows the select text and its own discountAmount as a minus
            // price. Otherwise the row shows how many coupons are usable, or the none text and a
            // disabled state when that count is 0.
            userCouponStatusView.setEnabled(true);
            userCouponStatusView.setText(R.string.coupon_select_one);
            userCouponDiscountView.setText(String.format(minusPriceFormat, DoubleArithmetic.toPlainString2(selectedUserCoupon.discountAmount)));
        } else {
            userCouponDiscountView.setText("");
            if (userCouponCnt == 0) {
                userCouponStatusView.setText(R.string.coupon_null);
                userCouponStatusView.setEnabled(false);
            } else {
                userCouponStatusView.setText(String.format(getString(R.string.fmt_coupon_count), userCouponCnt));
            }
        }

        discountView.setTextColor(maxDiscount > 0 ? orangeColor : grayColor);
        discountView.setText(String.format(minusPriceFormat, DoubleArithmetic.toPlainString2(maxDiscount)));
        payAmount = mPresenter.calculateTotal(value, maxDiscount);
        String totalMsg = DoubleArithmetic.toPlainString2(payAmount);
        totalView.setText(String.format(priceFormat, totalMsg));
        // An amount below 0.01 greys the total, disables pay, want-free and rebate, and puts
        // payNowText on the pay button instead of the total.
        totalView.setTextColor(value >= 0.01 ? orangeColor : grayColor);
        tvPayNow.setEnabled(value >= 0.01);
        tvPayNow.setText(value >= 0.01 ? String.format(getString(R.string.fmt_order_pay_now_money), totalMsg) : payNowText);
        tvWantFree.setEnabled(value >= 0.01);
        rebateView.setEnabled(value >= 0.01);
    }

    /**
     * Marks the rows whose storeCouponId equals the given coupon's and clears the rest; null
     * clears every row, and null rows are skipped.
     */
    private void selectStoreCoupon(CouponDao couponDao) {
        List<CouponDao> items = couponAdapter.getItems();
        if (null != items && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CouponDao item = items.get(i);
                if (null == item)
                    continue;
                if (null == couponDao)
                    item.selected = false;
                else {
                    item.selected = couponDao.storeCouponId.equals(item.storeCouponId);
                }
            }
            couponAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shares two contents, both with the store picture and share URL: the first is titled with the
     * store name, and the second uses the formatted description as both title and text. A null
     * store shares nothing.
     */
    private void shareStore() {
        if (null != store) {
            String shareTitle = String.format(getString(R.string.fmt_store_share_desc), store.name);

            ShareHelper.shareContents(this,
                    new ShareContent(
                            store.name,
                            shareTitle,
                            store.shareUrl,
                            store.picture,
                            1
                    ), new ShareContent(
                            shareTitle,
                            shareTitle,
                            store.shareUrl,
                            store.picture,
                            2
                    )
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQ_S_CONTACTS == requestCode) {
            shareStore();
        }
    }

    /**
     * Results go on to UMShareAPI so the share library can finish flows it started through other
     * activities.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit of the price input. It stamps the text onto each store coupon, trims the
     * text to two decimals and MAX_LENGTH integer digits, then lets the presenter pick the store
     * coupon and refreshes the bill, or resets everything when the field is empty. setText here
     * re-enters this method with the shortened text before the outer call goes on.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();

        // Rows are stamped before trimming; the re-entered call stamps them again with the trimmed
        // text.
        updateCouponList(couponAdapter, value);


        int dotIndex = s.toString().indexOf(".");
        if (dotIndex >= 0) {
            // More than two digits after the dot are cut: "12.345" has its dot at index 2 and
            // three decimals, so it becomes "12.34".
            if (s.length() - 1 - dotIndex > 2) {
                value = (String) s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                priceInput.setText(value);
                priceInput.setSelection(value.length());
            }
            // More than MAX_LENGTH digits before the dot keep only the first MAX_LENGTH characters
            // and drop the fraction too: "12345.6" becomes "1234".
            if (dotIndex > MAX_LENGTH) {
                value = s.toString().substring(0, MAX_LENGTH);
                priceInput.setText(value);
                priceInput.setSelection(MAX_LENGTH);
            }
        } else if (s.toString().length() > MAX_LENGTH) {
            // Without a dot, "12345" becomes "1234".
            value = s.toString().substring(0, MAX_LENGTH);
            priceInput.setText(value);
            priceInput.setSelection(MAX_LENGTH);
        }

        // For a non-empty field, the presenter picks the store coupon for the trimmed amount, and
        // that row is marked before the bill is refreshed; the prompt is hidden and the price icon
        // shown.
        if (s.length() > 0) {
            // 选择最优优惠券策略
            selectedStoreCoupon = mPresenter.selectBestCoupon(StringUtils.parseDoubleSafe(value),
                    couponAdapter.getItems());
            selectStoreCoupon(selectedStoreCoupon);

            refreshPrice(value);
            alertView.setVisibility(View.GONE);
            TextViewUtils.setDrawableLeft(priceInput, getResources(), R.mipmap.ic_price);
        } else {
            // Empty input brings back the prompt, removes the icon and clears the store coupon and
            // the bill.
            alertView.setVisibility(View.VISIBLE);
            priceInput.setCompoundDrawables(null, null, null, null);
            selectedStoreCoupon = null;
            selectStoreCoupon(null);
            refreshPrice("");
        }

    }

    /**
     * Writes the parsed amount into inputValue of every non-null coupon and redraws the rows; an
     * empty or null list is left alone.
     */
    public void updateCouponList(BaseListAdapter2 adapter, String value) {
        List<CouponDao> list = adapter.getItems();
        if (null != list && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CouponDao coupon = list.get(i);
                if (null == coupon)
                    continue;
                coupon.inputValue = StringUtils.parseDoubleSafe(value);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a user coupon tap. The old choice is unflagged first; tapping it again clears the
     * choice, and tapping a usable coupon toggles it into the choice.
     */
    @Override
    public void onItemClick(CouponDao item, int position) {
        if (null != selectedUserCoupon) {
            selectedUserCoupon.selected = false;
        }
        if (selectedUserCoupon == item) {
            // 取消选择
            selectedUserCoupon = null;
        } else if (null != item && item.isCanUse) {
            // 只能选择有效的
            item.selected = !item.selected;
            if (item.selected) {
                selectedUserCoupon = item;
            } else {
                selectedUserCoupon = null;
            }
        }
        // The bill is recomputed from inputPrice as text with keepUserCoupon true; for example,
        // 12.5 is passed as "12.5".
        refreshPrice(inputPrice + "", true);
    }

    /**
     * Stops the pending ad timer so it cannot fire after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != adSubscriber) {
            adSubscriber.unsubscribe();
            adSubscriber = null;
        }
    }
}

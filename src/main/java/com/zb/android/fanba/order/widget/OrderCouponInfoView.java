/*
 * Shows the coupon row of an order page and lets the user pick one coupon for the order. populate
 * chooses the path from the product's channel. A rebate-buy product requests the order's usable
 * coupons from the server, and a free-buy product gets a fixed, non-clickable style. Any other
 * product leaves the row hidden, as initView left it. The server reply goes to afterGetCoupons,
 * which either shows the no-coupon style or preselects the first coupon and makes the row
 * clickable. A click opens CouponSelectDialog over mCouponList, and each pick comes back through
 * onItemClick. Every change of the chosen coupon is posted as a CouponSelectEvent, where null
 * means none is chosen.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderCouponParam;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.service.IMyCoupon;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CouponSelectDialog;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.LoadingDialogManager;
import android.support.annotation.Nullable;
import unnamed.OrderUtil;
import unnamed.Populatable;
import unnamed.ResponseErrorHandler;
import unnamed.UserPrefs;

public class OrderCouponInfoView extends FrameLayout
        implements View.OnClickListener,
        CouponSelectDialog.OnCouponSelectedListener, Populatable<ProductDao> {

    private TextView tvCouponValue1;
    private TextView tvCouponValue2;
    private ViewGroup vgCouponYes;
    private ViewGroup vgCouponNo;
    private TextView tvCouponCount;
    private TextView tvCouponName;

    private Context context;
    private View view;
    private ProductDao mProductEntity;

    /**
     * Coupons from the last request; this may be null or empty. The dialog and the count text read
     * it only after the row has become clickable, and that happens only when the list holds at
     * least one coupon.
     */
    private List<CouponDao> mCouponList;
    /**
     * The coupon currently chosen. Its own selected flag is true while it is held here, and it is
     * cleared before another coupon takes its place.
     */
    private CouponDao mSelectedCoupon;

    public OrderCouponInfoView(Context context) {
        this(context, null);
    }

    public OrderCouponInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCouponInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView(context);
    }

    protected void initView(Context context) {
        // inflate with this as root attaches the layout and returns that root, so view is this
        // widget itself, and show and dismiss toggle the whole row.
        view = inflate(context, R.layout.item_order_coupon, this);
        vgCouponYes = (ViewGroup) findViewById(R.id.ll_menu_item_coupon_yes);
        vgCouponNo = (ViewGroup) findViewById(R.id.ll_menu_item_coupon_no);
        tvCouponValue1 = (TextView) findViewById(R.id.tv_menu_item_order_coupon_value_1);
        tvCouponValue2 = (TextView) findViewById(R.id.tv_menu_item_order_coupon_value_2);
        tvCouponCount = (TextView) findViewById(R.id.tv_menu_item_order_coupon_count);
        tvCouponName = (TextView) findViewById(R.id.tv_menu_item_order_coupon_name);
        // The row stays hidden until populate or the server reply decides which style to show.
        dismiss();
    }

    @Override
    public void populate(ProductDao mProductEntity) {
        this.mProductEntity = mProductEntity;
        if (this.mProductEntity != null) {
            if (this.mProductEntity.isRebateBuyChannel()) {
                getOrderCoupon();
            } else if (this.mProductEntity.isFreeBuyChannel()) {
                setStyleNormal1();
            }
        }
    }

    protected void afterGetCoupons(List<CouponDao> data) {
        mCouponList = data; // 可能为null or empty
        // A null list and an empty list both fall back to style 2, which cannot be clicked.
        if (data == null || data.size() == 0) {
            setStyleNormal2();
        } else {
            // The first coupon from the server is preselected and announced at once, so listeners
            // learn the default without any tap.
            setDefaultCoupon(data.get(0));
            setStyleSelectable(true);
        }
    }

    private void setDefaultCoupon(CouponDao dao) {
        mSelectedCoupon = dao;
        // onItemClick reads and flips this flag on the coupon object itself to know which entry is
        // chosen.
        mSelectedCoupon.selected = true;
        EventBusHelper.post(new EventMessages.CouponSelectEvent(mSelectedCoupon));
    }

    /**
     * 获取订单有效优惠券
     */
    protected void getOrderCoupon() {
        LoadingDialogManager.show(getContext());

        OrderCouponParam param = new OrderCouponParam();
        param.userId = UserPrefs.getUserId(getContext());
        param.productId = mProductEntity.id;
        // The amount sent is the order total that OrderUtil computes from the product.
        param.amount = OrderUtil.calculateTotalPrice(mProductEntity);
        param.channelId = mProductEntity.channelId;

        IMyCoupon.MyCouponRequests.loadCouponsForOrder(new ApiCallback<BaseResp<List<CouponDao>>>(new ResponseErrorHandler(getContext())) {

            @Override
            public void notifyMessage(MsgTO errMsg) {

            }

            @Override
            public void notifySuccess(MsgTO successMsg) {
            }

            @Override
            public void onResult(BaseResp<List<CouponDao>> response) {
                super.onResult(response);
                // The reply has three outcomes. Success with list data goes to afterGetCoupons. An
                // HTTP failure hides the whole row. Any other reply is treated as having no
                // coupons and shows style 2.
                if (BaseResp.isSuccessWithListData(response)) {
                    OrderCouponInfoView.this.afterGetCoupons(response.data);
                } else if (BaseResp.isHttpFailed(response)) {
                    OrderCouponInfoView.this.dismiss();
                } else
                    OrderCouponInfoView.this.afterGetCoupons(null);
            }
        }, param);
    }

    /**
     * 切换为样式1
     */
    private void setStyleNormal1() {
        view.setClickable(false);
        view.setOnClickListener(null);
        vgCouponYes.setVisibility(View.GONE);
        vgCouponNo.setVisibility(View.VISIBLE);
        tvCouponValue1.setVisibility(View.VISIBLE);
        tvCouponValue2.setVisibility(View.GONE);
        show();
    }

    /**
     * 切换为样式2
     */
    private void setStyleNormal2() {
        view.setClickable(false);
        view.setOnClickListener(null);
        vgCouponYes.setVisibility(View.GONE);
        vgCouponNo.setVisibility(View.VISIBLE);
        tvCouponValue1.setVisibility(View.GONE);
        tvCouponValue2.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * When the flag is true, the row shows the chosen coupon's description. When it is false, the
     * row shows the number of coupons, for example a list of 3 fills 3 into fmt_coupon_count. If
     * the flag is true but no coupon is held, both text views keep what they showed before.
     */
    private void setStyleSelectable(boolean isCouponSelected) {
        view.setClickable(true);
        view.setOnClickListener(this);
        vgCouponYes.setVisibility(View.VISIBLE);
        vgCouponNo.setVisibility(View.GONE);
        if (isCouponSelected) {
            if (mSelectedCoupon != null) {
                tvCouponCount.setVisibility(View.GONE);
                tvCouponName.setVisibility(View.VISIBLE);
                tvCouponName.setText(OrderUtil.getCouponDescription(getContext(), mSelectedCoupon));
            }
        } else {
            tvCouponCount.setVisibility(View.VISIBLE);
            tvCouponName.setVisibility(View.GONE);
            String tipStr = getContext().getString(R.string.fmt_coupon_count);
            tvCouponCount.setText(String.format(tipStr, mCouponList.size()));
        }
        show();
    }

    @Override
    public void onClick(View view) {
        // Each tap builds a new dialog over the same coupon objects, so the selected flags set in
        // onItemClick carry over from one dialog to the next.
        CouponSelectDialog dialog = new CouponSelectDialog(context, mCouponList, this);
        dialog.show();
    }

    @Override
    public void onItemClick(CouponDao item, int position) {
        // The held coupon is cleared first. Tapping that same coupon again therefore turns its
        // flag from false back to true, and it stays chosen. Tapping another coupon moves the
        // choice to it. The else branch runs only for an item whose flag was already true without
        // being held.
        if (mSelectedCoupon != null)
            mSelectedCoupon.selected = false;

        item.selected = !item.selected;
        if (item.selected) {
            mSelectedCoupon = item;
            setStyleSelectable(true);
        } else {
            setStyleSelectable(false);
            mSelectedCoupon = null;
        }
        // This event is posted after every tap, carrying null whenever the row ends up showing the
        // count instead of a coupon.
        EventBusHelper.post(new EventMessages.CouponSelectEvent(mSelectedCoupon));
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

}

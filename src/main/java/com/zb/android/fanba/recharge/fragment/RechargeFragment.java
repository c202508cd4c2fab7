/*
 * Shows the recharge products of one channel and phone number in a grid and, for the checked
 * product, the coupons offered for it, reporting each product and coupon choice to the host
 * activity. The presenter loads both and answers through onQueryRechargeSuccess and
 * onQueryCouponSuccess. Products become RechargeItem rows that call itemListener on a click and on
 * every bind of the checked row. Coupons are queried when a newly checked row binds, not on the
 * click itself. Event bus messages reload products for a new phone number, re-bind the grid,
 * re-query coupons or cancel an order through the presenter.
 */
package com.zb.android.fanba.recharge.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderCouponParam;
import com.zb.android.fanba.recharge.model.RechargeDao;
import com.zb.android.fanba.recharge.model.RechargeItem;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.library.platform.core.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseAdapterItem;
import unnamed.CouponSelectDialog;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppNavigator;
import unnamed.ItemTypeAdapter;
import unnamed.OrderUtil;
import unnamed.RechargeCouponContract;
import unnamed.RechargeCouponPresenterImpl;
import unnamed.RechargeUtils;
import unnamed.UserPrefs;
import unnamed.ViewBackgroundUtils;

/**
 * 充值列表界面
 */

public class RechargeFragment extends BaseFragment<RechargeCouponContract.RechargeCouponPresenter>
        implements CouponSelectDialog.OnCouponSelectedListener, RechargeCouponContract.RechargeCouponView {

    /**
     * Bundle keys for the channel id and the last phone number, written by newInstance and read
     * back in onCreate.
     */
    private static final String ARG_PARAM1 = "channel_id";
    private static final String ARG_PARAM2 = "last_phone";

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_package_gift)
    TextView tvPackageGift;
    @BindView(R.id.tv_recharge_tip)
    TextView tvRechargeTip;
    /**
     * The adapter wraps the items list itself, so onQueryRechargeSuccess clears and refills this
     * same instance and only needs to notify the adapter, not rebuild it.
     */
    private ItemTypeAdapter adapter;
    private List<BaseAdapterItem> items = new ArrayList<>();

    private String channelId;
    private String lastPhone;

    /**
     * Coupons from the last non-empty coupon query. The coupon dialog shows this list, and the
     * count text uses its size.
     */
    private List<CouponDao> coupons;
    /**
     * Filled only from onCheckedItemBound, so it stays null until the grid binds a checked row.
     * The exit event and order cancellation re-query coupons for this product.
     */
    private RechargeDao selectedDao;//选择的充值产品
    /**
     * Null means no coupon. Cleared when another product is clicked, when a checked row binds at a
     * new position, and after an order is cancelled. Set by selectCoupon or onItemClick.
     */
    private CouponDao selectedCoupon;//选择的优惠券

    /**
     * The hosting context, set in onAttach and cleared in onDetach. Every selection change is
     * reported to it, but only while getUserVisibleHint() is true.
     */
    private OnFragmentInteractionListener listener;

    public RechargeFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle rather than fields, so they are still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static RechargeFragment newInstance(String channelId, String lastPhone) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, channelId);
        args.putString(ARG_PARAM2, lastPhone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getString(ARG_PARAM1);
            lastPhone = getArguments().getString(ARG_PARAM2);
        }

        // Registers the @Subscribe handlers below. It is repeated in onCreateView, which runs
        // again after onDestroyView has unregistered.
        EventBusHelper.registerIfNeeded(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fb_recharge_fragment_recharge, container, false);
        ButterKnife.bind(this, root);
        EventBusHelper.registerIfNeeded(this);

        // Products are requested as soon as the view is inflated; the result comes back through
        // onQueryRechargeSuccess.
        refreshData();

        return root;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(RechargeUtils.createGridLayoutManager(getContext()));
        adapter = new ItemTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        // Observer on the adapter. When it runs while this page is visible and adapter.getItemCount()
        // returns 0, the host gets null for both product and coupon, and the gift, tip and coupon
        // row are cleared.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (getUserVisibleHint() && adapter.getItemCount() == 0) {
                    // 充值产品列表为空
                    listener.onFragmentInteraction(null, null);
                    tvPackageGift.setVisibility(View.GONE);
                    tvPackageGift.setText("");
                    tvRechargeTip.setText("");
                    llCoupon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshData() {
        //查询充值产品列表
        queryRecharges();
    }

    /**
     * Re-queries coupons for the product currently checked. queryCoupons returns early if the user
     * is logged out or no checked row has been bound yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.ExitEvent event) {
        queryCoupons(selectedDao);
    }

    /**
     * 输入的手机号更改，事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.MessageEvent event) {
        if (event != null) {
            String phone = event.text;
            // A number other than the one last loaded reloads, also when none was stored before
            // (lastPhone null).
            if (phone != null && !phone.equals(lastPhone)) {
                lastPhone = phone;
                //重新向服务器，查询充值列表事件
                queryRecharges();
            }
        }
    }

    /**
     * 刷新充值列表显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.ReloadEvent event) {
        // Only re-binds the rows. Binding the checked row calls onCheckedItemBound, which reports
        // to the host again, while coupons are reloaded only if the checked position changed.
        if (event != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.PageEvent event) {
        // Only page events of type 2 or 3 ask the presenter to cancel the order named by
        // event.tag.
        if (event != null && (event.type == 3 || event.type == 2)) {
            mPresenter.cancelOrder(event.tag);
        }
    }

    /**
     * 查询充值列表
     */
    private void queryRecharges() {
        // channelId comes from the arguments; lastPhone comes from the arguments or the latest
        // phone-change event. Either may be null.
        mPresenter.loadRecharges(channelId, lastPhone);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Events sent while the view is gone are not delivered here; onCreateView registers again.
        EventBusHelper.unregister(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fb_recharge_fragment_recharge;
    }

    @Override
    public void setPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // onQuery methods and afterCancelOrder.
        mPresenter = new RechargeCouponPresenterImpl(getContext(), this);
    }

    @Override
    public void onQueryRechargeSuccess(List<RechargeItem> items) {
        // Old rows are dropped first, so a null or empty result leaves an empty grid, and the
        // observer in initView then clears the product details.
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            for (RechargeItem item : items) {
                // Each row gets the shared itemListener, so its clicks and checked-row binds reach
                // this fragment.
                item.setListener(itemListener);
                this.items.add(item);
            }
        }
        // A new list counts as a change, so its checked item's coupons are queried when it binds.
        lastPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryCouponSuccess(List<CouponDao> coupons) {
        // Every returned coupon is marked usable and the first is selected automatically. For
        // example, three coupons leave coupons.get(0) selected and described in tvCoupon.
        if (coupons != null && coupons.size() > 0) {
            for (CouponDao couponDao : coupons) {
                couponDao.isCanUse = true;
            }
            this.coupons = coupons;

            llCoupon.setVisibility(View.VISIBLE);

            selectCoupon(coupons.get(0));

            // 右边的箭头图标
            Drawable drawable = ViewBackgroundUtils.getDrawableCompat(getContext(), R.mipmap.ic_arrow_right);
            // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCoupon.setCompoundDrawables(null, null, drawable, null);

            // The dialog reads the coupons field at click time, so it shows the list from the
            // latest non-empty query.
            llCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 对话封装类
                    CouponSelectDialog dialog = new CouponSelectDialog(getContext(), RechargeFragment.this.coupons, RechargeFragment.this);
                    dialog.show();
                }
            });
        } else {
            // With no coupons the row stays visible but shows a fixed text, loses its arrow and no
            // longer opens the dialog. The coupons field keeps the previous list.
            llCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText("无可用");
            tvCoupon.setCompoundDrawables(null, null, null, null);
            llCoupon.setOnClickListener(null);
        }
    }

    @Override
    public void afterCancelOrder() {
        // With the coupon cleared, the re-bound checked row reports a null coupon to the host.
        // Coupons are then requested again for the same product.
        selectedCoupon = null;
        if (adapter!=null){ adapter.notifyDataSetChanged(); }
        queryCoupons(selectedDao);
    }

    /**
     * 查询优惠券
     */
    private void queryCoupons(RechargeDao dao) {
        // Nothing is queried for a logged-out user or before a checked product has been bound; the
        // coupon row then keeps its last state.
        if (!AppNavigator.getInstance().isLogin(getContext())) {
            return;
        }

        if (dao == null) {
            return;
        }

        // The query is scoped to the user, the product, its price and this page's channel.
        OrderCouponParam param = new OrderCouponParam();
        param.userId = UserPrefs.getUserId(getContext());
        param.productId = dao.productId;
        param.amount = dao.price;
        param.channelId = channelId;
        mPresenter.loadCoupons(param);
    }

    /**
     * Position and data of the checked row last bound. A value of -1 means none yet, so the next
     * bind of a checked row counts as new and queries coupons.
     */
    private int lastPosition = -1;
    private RechargeDao lastDao;
    private RechargeItem.OnRechargeItemListener itemListener = new RechargeItem.OnRechargeItemListener() {
        @Override
        public void onItemSelected(RechargeDao dao, int position) {
            // A click only moves the checked flag and passes both positions to notifyItemChanged. The
            // fragment state changes later, when the newly checked item is bound. A click before
            // any checked item was bound (lastDao null), or on the current position, does nothing.
            if (position != lastPosition && lastDao != null) {
                // The previous product's coupon no longer applies to the newly chosen one.
                selectedCoupon = null;
                lastDao.checked = false;
                dao.checked = true;
                // Both rows re-bind: the old one loses its highlight, and the new one, now
                // checked, calls onCheckedItemBound.
                RechargeFragment.this.adapter.notifyItemChanged(lastPosition);
                RechargeFragment.this.adapter.notifyItemChanged(position);
            }
        }

        @Override
        public void onCheckedItemBound(RechargeDao dao, int position) {
            // This runs on every bind of the checked item, not only after a click. A bind at a new
            // position resets the coupon to none; each bind, if visible, tells the host. Coupons
            // are reloaded only when the position differs from the last one bound.
            lastDao = dao;
            selectedDao = dao;
            if (lastPosition != position) {
                selectedCoupon = null;
            }

            // The gift text and tip follow the checked product on every bind.
            updateRechargeInfo(dao);
            if (getUserVisibleHint()) {
                listener.onFragmentInteraction(selectedDao, selectedCoupon);
            }

            if (lastPosition != position) {
                queryCoupons(dao);
            }

            // Stored last, so both comparisons above see the previous position. For example, a
            // first bind at 2 with lastPosition -1 clears the coupon and queries; a later re-bind
            // at 2 only reports to the host.
            lastPosition = position;
        }
    };


    /**
     * 充值选择、优惠券选择 监听
     * 1、updateRechargeInfo()，更新 赠流量 和 说明
     * 2、onCheckedItemBound()，列表选中项加载的监听
     * 3、onItemClick()，点击事件
     */
    private void updateRechargeInfo(RechargeDao dao) {
        if (dao.isRebate) {
            tvPackageGift.setVisibility(View.VISIBLE);//dao.isRebate = true ，即充值跟流量
            tvPackageGift.setText(dao.rebateDesc);
        } else {
            tvPackageGift.setVisibility(View.GONE);//dao.isRebate = false ，即充值不跟流量
            tvPackageGift.setText("");
        }
        // The tip is set whether or not the product has a rebate.
        tvRechargeTip.setText(dao.comment);
    }

    /**
     * Called from the coupon dialog. Picking the selected coupon again clears the choice and shows
     * the coupon count. Picking another coupon unmarks the old one and flips the new one's
     * selected flag. For example, with A selected, tapping B selects B; tapping B again leaves
     * none.
     */
    @Override
    public void onItemClick(CouponDao coupon, int position) {
        // 取消当前选中的优惠券
        if (selectedCoupon != null) {
            selectedCoupon.selected = false;
        }
        //取消选择
        if (selectedCoupon == coupon) { // 再次选择当前选中的优惠券，即取消
            selectedCoupon = null;
            // 更新优惠券提示部分
            tvCoupon.setText(String.format(getContext().getString(R.string.fmt_coupon_count), coupons.size()));
        } else { // 选择新的
            // 选择相反操作
            coupon.selected = !coupon.selected;
            if (coupon.selected) { // 选中
                selectedCoupon = coupon;
                tvCoupon.setText(OrderUtil.getCouponDescription(getContext(), selectedCoupon));
            } else { // 未选中
                // 更新优惠券提示部分
                tvCoupon.setText(String.format(getContext().getString(R.string.fmt_coupon_count), coupons.size()));
                selectedCoupon = null;
            }
        }

        // The host hears every change, a deselect included, as the current product with a possibly
        // null coupon.
        if (getUserVisibleHint()) {
            // 监听回调
            listener.onFragmentInteraction(selectedDao, selectedCoupon);
        }
    }

    /**
     * Needs a non-null coupon; it is called with the first coupon of each non-empty coupon result.
     */
    private void selectCoupon(CouponDao coupon) {
        selectedCoupon = coupon;
        selectedCoupon.selected = true;
        // 更新优惠券提示部分
        tvCoupon.setText(OrderUtil.getCouponDescription(getContext(), selectedCoupon));

        if (getUserVisibleHint()) {
            listener.onFragmentInteraction(selectedDao, selectedCoupon);
        }
    }

    /**
     * Implemented by the host activity. Both arguments are null when the product list is empty;
     * only coupon is null when no coupon is chosen.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(RechargeDao dao, CouponDao coupon);
    }
}

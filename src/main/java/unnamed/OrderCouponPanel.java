/*
 * Shows the coupon row of an order page and lets the user pick at most one coupon. The panel
 * starts hidden, and initData picks its look from the product. Rebate-channel products load
 * coupons from the server, and free-buy products show a fixed no-coupon look. Any other product,
 * or a null product, leaves the row hidden. When coupons are present the row shows their count and
 * opens CouponSelectDialog on tap; the dialog reports picks to onItemClick, which keeps a single
 * selectedCoupon and posts a CouponSelectEvent for each pick.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderCouponParam;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.service.IMyCoupon;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

/**
 * 订单页面中展示优惠券的View
 */

public class OrderCouponPanel extends BaseOrderPanel implements View.OnClickListener, CouponSelectDialog.OnCouponSelectedListener
{
    private ProductDao product;
    private ViewGroup yesLayout;
    private ViewGroup noLayout;
    private TextView valueOneView;
    private TextView valueTwoView;
    private TextView countView;
    private TextView nameView;
    
    /**
     * Last list passed to setCoupons. updateSelection(false) reads its size, so it must not be
     * null whenever the summary is shown.
     */
    private List<CouponDao> coupons;
    
    /**
     * The picked coupon, kept by onItemClick, or null when nothing is picked.
     */
    private CouponDao selectedCoupon;
    
    public OrderCouponPanel(Context context, ViewGroup parent, ProductDao product)
    {
        super(context, parent, R.layout.item_order_coupon);
        this.product = product;
        initView();
        initData();
    }
    
    @Override
    protected void initView()
    {
        yesLayout = (ViewGroup)view.findViewById(R.id.ll_menu_item_coupon_yes);
        noLayout = (ViewGroup)view.findViewById(R.id.ll_menu_item_coupon_no);
        valueOneView = (TextView)view.findViewById(R.id.tv_menu_item_order_coupon_value_1);
        valueTwoView = (TextView)view.findViewById(R.id.tv_menu_item_order_coupon_value_2);
        countView = (TextView)view.findViewById(R.id.tv_menu_item_order_coupon_count);
        nameView = (TextView)view.findViewById(R.id.tv_menu_item_order_coupon_name);
        // Stays hidden until initData or the server response chooses a state, so a product of an
        // unsupported channel never shows the row.
        hide();
    }
    
    @Override
    protected void initData()
    {
        if (product != null)
        {
            if(product.isRebateBuyChannel())
            {
                loadCoupons();
            }
            else if(product.isFreeBuyChannel())
            {
                showFreeBuyState();
            }
        }
    }
    
    protected void setCoupons(List<CouponDao> coupons)
    {
        this.coupons = coupons;
        // A null list and an empty list both show the no-coupon state, which also removes the
        // click listener.
        if (coupons == null || coupons.size() == 0)
        {
            showNoCouponState();
        }
        else
        {
            updateSelection(false);
        }
    }
    
    protected void loadCoupons()
    {
        LoadingDialogManager.show(getContext());
        OrderCouponParam orderCouponParam = new OrderCouponParam();
        orderCouponParam.userId = UserPrefs.getUserId(getContext());
        orderCouponParam.productId = product.id;
        // The amount sent is the value from OrderDialogUtils.calculateFreight(product).
        orderCouponParam.amount = OrderDialogUtils.calculateFreight(product);
        orderCouponParam.channelId = product.channelId;
        IMyCoupon.MyCouponRequests.loadCouponsForOrder(new ApiCallback<BaseResp<List<CouponDao>>>(new ResponseErrorHandler(getContext()))
        {
            @Override
            public void notifyMessage(MsgTO msgTo)
            {
            
            }
            
            @Override
            public void notifySuccess(MsgTO msgTo)
            {
            
            }
            
            @Override
            public void onResult(BaseResp<List<CouponDao>> resp)
            {
                super.onResult(resp);
                if (BaseResp.isSuccessWithListData(resp))
                {
                    for (CouponDao dao : resp.data)
                    {
                        // Every returned coupon is marked usable before it is shown.
                        dao.isCanUse = true;
                    }
                    setCoupons(resp.data);
                }
                else if(BaseResp.isHttpFailed(resp))
                {
                    hide();
                }
                else
                {
                    setCoupons(null);
                }
            }
        },orderCouponParam);
    }
    
    @Override
    protected void bindArguments(Argument... arguments)
    {
    
    }
    
    @Override
    public void onClick(View v)
    {
        // This listener is only set by updateSelection, which runs after a non-empty list has been
        // stored, so the dialog gets the loaded coupons.
        new CouponSelectDialog(context,coupons,this).show();
    }
    
    @Override
    public void onItemClick(CouponDao couponDao, int position)
    {
        // Example: with A selected, tapping B clears A, flips B to selected and shows its
        // description. Tapping B again clears it, matches selectedCoupon and goes back to the
        // count. The posted event carries the resulting selection, which may be null.
        if (selectedCoupon != null)
        {
            selectedCoupon.selected = false;
        }
        if (selectedCoupon == couponDao)
        {
            selectedCoupon = null;
            updateSelection(false);
        }
        else
        {
            // Reached for a coupon other than the tracked one. If that coupon was already flagged
            // selected, the flip clears it and nothing remains selected.
            couponDao.selected = !couponDao.selected;
            if (couponDao.selected)
            {
                selectedCoupon = couponDao;
                updateSelection(true);
            }
            else
            {
                updateSelection(false);
                selectedCoupon = null;
            }
        }
        EventBusHelper.post(new EventMessages.CouponSelectEvent(selectedCoupon));
    }
    
    /**
     * Same as the no-coupon state, except that valueOneView is shown instead of valueTwoView.
     */
    private void showFreeBuyState()
    {
        view.setClickable(false);
        view.setOnClickListener(null);
        yesLayout.setVisibility(View.GONE);
        noLayout.setVisibility(View.VISIBLE);
        valueOneView.setVisibility(View.VISIBLE);
        valueTwoView.setVisibility(View.GONE);
        show2();
    }
    
    private void showNoCouponState()
    {
        view.setClickable(false);
        view.setOnClickListener(null);
        yesLayout.setVisibility(View.GONE);
        noLayout.setVisibility(View.VISIBLE);
        valueOneView.setVisibility(View.GONE);
        valueTwoView.setVisibility(View.VISIBLE);
        show2();
    }
    
    private void updateSelection(boolean hasSelect)
    {
        view.setClickable(true);
        view.setOnClickListener(this);
        yesLayout.setVisibility(View.VISIBLE);
        noLayout.setVisibility(View.GONE);
        if (hasSelect)
        {
            // With hasSelect true but no selected coupon, the count and name views keep their
            // previous visibility.
            if (selectedCoupon != null)
            {
                countView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(OrderDialogUtils.getCouponDescription(getContext(),selectedCoupon));
            }
        }
        else
        {
            countView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
            countView.setText(String.format(getContext().getString(R.string.fmt_coupon_count),coupons.size()));
        }
        show2();
    }
}

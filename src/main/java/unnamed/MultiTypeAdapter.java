/*
 * A list adapter whose rows are custom item views picked by view type instead of inflated layouts.
 * createView maps each TYPE_ constant to one view class, built with the context from
 * LayoutListAdapter. The coupon row also gets the couponStyle given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zb.android.fanba.order.widget.AdrSelectItemView;
import com.zb.android.fanba.order.widget.PayWayItemView;
import com.zb.android.fanba.product.widget.ProductDetailCompareItem;
import com.zb.android.fanba.store.widget.StoreDetailCouponView;
import com.zb.android.fanba.usercenter.widget.MyCouponItemViewNew;

import java.util.List;

public class MultiTypeAdapter<T> extends LayoutListAdapter<T> {
    public static final int TYPE_PAY_WAY = 1;
    public static final int TYPE_MY_COUPON = 2;
    public static final int TYPE_STORE_COUPON = 3;

    public static final int TYPE_ADDRESS = 4;

    public static final int TYPE_PRODUCT_COMPARE = 5;
    /**
     * Only the two constructors that take couponStyle set it; with the other two it stays 0. It is
     * read only for TYPE_MY_COUPON rows.
     */
    private int couponStyle ;

    public MultiTypeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public MultiTypeAdapter(Context context, int itemLayoutId, List<T> items) {
        super(context, itemLayoutId, items);
    }

    public MultiTypeAdapter(Context context, int itemLayoutId, int couponStyle) {
        super(context, itemLayoutId);
        this.couponStyle = couponStyle;
    }

    public MultiTypeAdapter(Context context, int itemLayoutId, List<T> items,int couponStyle) {
        super(context, itemLayoutId, items);
        this.couponStyle = couponStyle;

    }

    @Override
    protected View createView(int viewType) {
        View convertView;
        switch (viewType){
            case TYPE_PAY_WAY:
                convertView  = new PayWayItemView(context);
                break;
            case TYPE_MY_COUPON:
                // couponStyle is fixed for the whole adapter, so every coupon row shares one
                // style.
                convertView = new MyCouponItemViewNew(context,couponStyle);
                break;

            case TYPE_STORE_COUPON:
                convertView = new StoreDetailCouponView(context);
                break;

            case TYPE_ADDRESS:
                /**
                 * 地址单选
                 */
                convertView = new AdrSelectItemView(context);
                break;

            case TYPE_PRODUCT_COMPARE:
                convertView = new ProductDetailCompareItem(context);
                break;
            // Any view type outside 1 to 5 yields null.
            default:
                convertView = null;
                break;
        }
        return convertView;
    }
}

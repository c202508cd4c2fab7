/*
 * Builds the view delegate for one section of an order detail page from a type constant and the
 * order's OrderDetailDao. A null order, or a type with no case (TYPE_NONE included), gives null,
 * so callers must check the result. The address and product sections copy order fields into a new
 * AddressDao or ProductDao for the shared panels. The header, option bar and logistics sections
 * receive the whole order. The price, discount and investment rows become OrderMenuItem rows
 * carrying a formatted value string.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.model.OrderProductDao;
import com.zb.android.fanba.order.present.OrderLogisticsInfoPanel;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.usercenter.entity.AddressDao;

public class OrderPanelFactory
{
    /**
     * Section type codes accepted by create. Each OrderMenuItem row also carries its code in
     * MenuItemData.
     */
    public static final int TYPE_ORDER_HEADER = 0X01;
    public static final int TYPE_ADDRESS = 0X02;
    public static final int TYPE_PRODUCT = 0X03;
    public static final int TYPE_OPTION_BAR = 0X04;
    public static final int TYPE_TOTAL_PRICE = 0X05;
    public static final int TYPE_PAYABLE_PRICE = 0X06;
    public static final int TYPE_DISCOUNT = 0X07;
    public static final int TYPE_ACTUAL_PAID = 0X08;
    public static final int TYPE_LOGISTICS = 0X09;
    public static final int TYPE_INVESTMENT_AMOUNT = 0X0A;
    public static final int TYPE_INVESTMENT_DAYS = 0X0B;
    public static final int TYPE_FREIGHT = 0X0C;
    public static final int TYPE_NONE = 0X0D;
    
    public static ViewDelegate create(Context context,final int type,OrderDetailDao detailDao,
            final ViewGroup parent)
    {
        if(detailDao == null)
        {
            return null;
        }
        ViewDelegate delegate = null;
        switch (type)
        {
            case TYPE_ADDRESS:
                // Only the receiver, phone and address are copied, so the AddressDao has no id.
                // MODE_DEFAULT keeps the panel read-only with no server load.
                AddressDao  addressDao = new AddressDao();
                addressDao.linkMan = detailDao.recevier;
                addressDao.cellPhone = detailDao.tel;
                addressDao.address = detailDao.address;
                delegate = new OrderAddressPanel(context,parent,addressDao,
                        OrderAddressPanel.MODE_DEFAULT);
                break;
            case TYPE_ORDER_HEADER:
                delegate = new OrderStateHolder(context,parent,detailDao);
                break;
            case TYPE_OPTION_BAR:
                delegate = new OrderOptionBarPanel(context,parent,detailDao);
                break;
            case TYPE_FREIGHT:
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_FREIGHT,null,
                        String.format(context.getString(R.string.fmt_price_fanba),detailDao != null ? detailDao.freight : 0.0)));
                break;
            case TYPE_TOTAL_PRICE:
                // The total and payable rows both show the product price, and a missing product is
                // formatted as 0.0.
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_TOTAL_PRICE,null,
                        String.format(context.getString(R.string.fmt_price_fanba),detailDao.product != null ? detailDao.product.productPrice : 0.0)));
                break;
            case TYPE_PAYABLE_PRICE:
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_PAYABLE_PRICE,null,
                        String.format(context.getString(R.string.fmt_price_fanba),detailDao.product != null ? detailDao.product.productPrice : 0.0)));
                break;
            case TYPE_DISCOUNT:
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_DISCOUNT,null,
                        String.format(context.getString(R.string.fmt_price_discount),detailDao.benefitCurrency)));
                break;
            case TYPE_ACTUAL_PAID:
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_ACTUAL_PAID,null,
                        String.format(context.getString(R.string.fmt_price_fanba),detailDao.actualCurrency)));
                break;
            case TYPE_LOGISTICS:
                delegate = new OrderLogisticsInfoPanel(context,parent,detailDao);
                break;
            // When inestmentInfo is null, the investment rows show 0.0 for the amount and 0 for
            // the days.
            case TYPE_INVESTMENT_AMOUNT:
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_INVESTMENT_AMOUNT,null,
                        String.format(context.getString(R.string.fmt_price_fanba),detailDao.inestmentInfo != null ? detailDao.inestmentInfo.currency : 0.0)));
                break;
            case TYPE_INVESTMENT_DAYS:
                delegate = new OrderMenuItem(context,parent,new OrderMenuItem.MenuItemData(
                        TYPE_INVESTMENT_DAYS,null,
                        String.format(context.getString(R.string.fmt_days),detailDao.inestmentInfo != null ? detailDao.inestmentInfo.days : 0)));
                break;
            case TYPE_PRODUCT:
                // The channel id is copied even when there is no product. Title, image, id, price
                // and score come only from a product that is present.
                OrderProductDao productDao = detailDao.product;
                ProductDao product = new ProductDao();
                product.channelId = detailDao.channelId;
                if(productDao != null)
                {
                    product.title = productDao.productName;
                    product.goodsImg = productDao.productImage;
                    product.id = productDao.id;
                    product.price = productDao.productPrice;
                    product.score = productDao.productScore;
                }
                delegate = new OrderProductHolder(context,parent,product,true);
                break;
        }
        // Null when the switch matched no case.
        return delegate;
    }
}

/*
 * MVP contract: the presenter loads order details by order code and hands the result to
 * afterLoadOrderDetails on the view.
 */
package unnamed;

import com.zb.android.fanba.order.model.OrderDetailDao;

public interface OrderDetailContract
{
    interface Presenter extends MvpContracts.PresenterContract
    {
        void loadOrderDetails(String orderCode);
    }

    interface View extends MvpContracts.ViewContract
    {
        void afterLoadOrderDetails(OrderDetailDao orderDetailDao);
    }
}

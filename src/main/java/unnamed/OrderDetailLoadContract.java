/*
 * Same shape as OrderDetailContract, but results go to showOrderDetails and the bases are
 * PresenterContract and ViewContract.
 */
package unnamed;

import com.zb.android.fanba.order.model.OrderDetailDao;

public interface OrderDetailLoadContract 
{
    interface Presenter extends PresenterContract
    {
        void loadOrderDetails(String orderCode);
    }

    interface View extends ViewContract
    {
        void showOrderDetails(OrderDetailDao orderDetailDao);
    }
}

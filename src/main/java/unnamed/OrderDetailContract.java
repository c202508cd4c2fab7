package unnamed;

import com.zb.android.fanba.order.model.OrderDetailDao;

/**
 * Contract between the order detail screen and its presenter.
 */
public interface OrderDetailContract
{
    interface Presenter extends PresenterContract
    {
        void loadOrderDetails(String orderCode);
    }

    interface View extends ViewContract
    {
        /**
         * Called only after a successful response with list data.
         */
        void afterLoadOrderDetails(OrderDetailDao orderDetailDao);
    }
}

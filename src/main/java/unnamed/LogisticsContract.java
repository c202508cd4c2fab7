/*
 * Contract for a logistics screen: the presenter queries by code and returns one OrderLogisticDao
 * to the view.
 */
package unnamed;

import com.zb.android.fanba.order.model.OrderLogisticDao;

public class LogisticsContract {
    public interface LogisticsView extends MvpContracts.ViewContract {

        void onLogisticsResponse(OrderLogisticDao logisticsDao);
    }

    public interface LogisticsPresenter extends MvpContracts.PresenterContract {

        void queryLogistics(String code);
    }
}

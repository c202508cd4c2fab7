/*
 * Declares the presenter and view for order submission: the presenter prefills the last recharge
 * phone, submits the order and looks up a phone's carrier, reporting phone and carrier to the
 * view.
 */
package unnamed;

import com.zb.android.fanba.order.model.SubmitOrderParam;

public class SubmitOrderContract {
    public interface SubmitOrderPresenter extends MvpContracts.PresenterContract {
        void loadLastRechargePhone();

        void submitOrder(SubmitOrderParam orderParam);

        void queryTelecomProvider(String phone);
    }

    public interface SubmitOrderView extends MvpContracts.ViewContract {

        void onGetLastRechargePhoneSuccess(String phone);

        void onQueryTelecomProviderSuccess(String phone, String provide);
    }
}

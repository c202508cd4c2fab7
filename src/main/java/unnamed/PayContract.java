/*
 * Declares the MVP pair for paying an order. The presenter can start a regular payment, start a
 * store payment or cancel a benefit, each by order code. The view is told of payment success,
 * cancellation and failure, of a cancelled benefit, and of the store payment's success or failure.
 */
package unnamed;

import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;

public interface PayContract {

    interface View2 extends MvpContracts.ViewContract {

        void afterPaySuccess(String orderCode);

        void afterPayCanceled();

        void afterPayFailed();

        void afterBenefitCanceled(String orderCode);

        void afterStorePaySuccess(StorePayResultDao resultDao);

        void afterStorePayFailed();
    }

    interface Presenter extends MvpContracts.PresenterContract {

        void init();

        void pay(UserEntity userEntity, int payMode, String orderCode);

        void cancelBenefit(String orderCode);

        void storePay(UserEntity userEntity, int payMode, String orderCode);
    }
}

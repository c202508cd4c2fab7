/*
 * Declares the MVP pair for a screen. The view receives ads, prize items and a request to go back.
 * The presenter requests a payment, checks a store pay result and queries an order by its code.
 */
package unnamed;

import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.product.model.AdsDao;

import java.util.List;

public interface HomeContract {

    interface View2 extends MvpContracts.ViewContract {

        void afterAds(List<AdsDao> ads);

        void afterPrizeCoupon(List<PrizeAdapter.PrizeItem> prizeItems);

        void goBack();
    }

    interface Presenter extends MvpContracts.PresenterContract {

        void requestPayment(String orderCode, String transactionId, int count);

        void checkStorePayResult(StorePayResultDao resultDao);

        void queryOrder(String orderCode);
    }
}

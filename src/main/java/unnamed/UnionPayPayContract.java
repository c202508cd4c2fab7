/*
 * Contract for paying an order with a scanned auth code: the view gets either the returned
 * parameters or the message together with the auth code it belongs to.
 */
package unnamed;

import com.zb.android.fanba.unionpay.model.UnionPayDao;
import com.zb.android.library.net.entity.MsgTO;

public interface UnionPayPayContract {

    interface Presenter extends MvpContracts.PresenterContract {

        void pay(String orderNo, String authCode);
    }

    interface View2 extends MvpContracts.ViewContract {

        void afterLoadParameterSuccess(UnionPayDao unionPayDao);

        void afterLoadParameterError(MsgTO msg, String authCode);

    }
}

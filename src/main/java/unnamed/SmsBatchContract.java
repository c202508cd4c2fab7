/*
 * Contract for a batch SMS send: the presenter takes phone numbers and a text, and the view learns
 * of success or gets a failure message.
 */
package unnamed;

import com.zb.android.library.net.entity.MsgTO;

public class SmsBatchContract {

    public interface SmsBatchPresenter extends MvpContracts.PresenterContract{

        void sendBatchSms(String phones,String content);
    }

    public interface SmsBatchView extends MvpContracts.ViewContract{

        void OnbatchSendSmsSuccess();
        void OnbatchSendSmsFailed(MsgTO msgTO);
    }
}

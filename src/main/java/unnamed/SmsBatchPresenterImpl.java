/*
 * Sends the invite SMS request and reports back to SmsBatchView; the second argument is passed to
 * the service as the invite code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.invite.service.IInvite;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

public class SmsBatchPresenterImpl extends BaseCouponPresenter<SmsBatchContract.SmsBatchView> implements SmsBatchContract.SmsBatchPresenter {

    public SmsBatchPresenterImpl(Context context, SmsBatchContract.SmsBatchView view) {
        super(context, view);
    }

    @Override
    public void sendBatchSms(String phone,String inviteCode) {

        // A null or empty phone string sends nothing and calls no view method.
        if(!TextUtils.isEmpty(phone)){
            IInvite.InviteApi.sendInviteSms(new ApiCallback<BaseResp>(this) {
                @Override
                public void onResult(BaseResp value) {
                    super.onResult(value);
                    // Any result that reaches onResult counts as success, and the response body is
                    // not checked.
                    view.OnbatchSendSmsSuccess();
                }

                @Override
                public void notifyMessage(MsgTO msgTO) {
                    super.notifyMessage(msgTO);
                    view.OnbatchSendSmsFailed(msgTO);
                }

                // The empty body means this path reaches neither the superclass nor the view.
                @Override
                public void notifySuccess(MsgTO msgTO) {

                }
            },phone,inviteCode);
        }
    }
}

/*
 * Turns a received invite code into an invite-info request and reports the outcome to the
 * InviteInfoListener view. A response that carries data reaches OnQueryInviteInfoSuccess. The
 * notifySuccess and notifyMessage paths both report OnQueryInviteInfoFailed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.invite.model.InviteResDao;
import com.zb.android.fanba.invite.service.IInvite;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

public class InviteInfoPresenter extends BaseCouponPresenter<InviteContracts.InviteInfoListener> implements InviteContracts.InviteCodeListener {

    public InviteInfoPresenter(Context context, InviteContracts.InviteInfoListener view) {
        super(context, view);
    }

    @Override
    public void onInviteCodeReceived(String code) {
        // A null or empty code sends no request and triggers no view callback.
        if(!TextUtils.isEmpty(code)){
            IInvite.InviteApi.getInviteInfo(new ApiCallback<BaseResp<InviteResDao>>(this) {
                @Override
                public void onResult(BaseResp<InviteResDao> value) {
                    super.onResult(value);
                    if(value != null && value.data != null){
                        view.OnQueryInviteInfoSuccess(value.data);
                    }
                }

                // This override skips the superclass handling and only forwards the message as a
                // failure, whereas notifyMessage runs super first.
                @Override
                public void notifySuccess(MsgTO value) {
                    view.OnQueryInviteInfoFailed(value);
                }

                @Override
                public void notifyMessage(MsgTO value) {
                    super.notifyMessage(value);
                    view.OnQueryInviteInfoFailed(value);
                }
            },code);
        }
    }
}

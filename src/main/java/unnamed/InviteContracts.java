/*
 * Contracts for the invite module. One receives an invite code. The other receives the invite-info
 * query result: an InviteResDao on success or the server's MsgTO on failure.
 */
package unnamed;

import com.zb.android.fanba.invite.model.InviteResDao;
import com.zb.android.library.net.entity.MsgTO;

/**
 * 邀请赠代金券模块, 契约接口.
 */
public class InviteContracts {

    public interface InviteCodeListener extends MvpContracts.PresenterContract {
        public void onInviteCodeReceived(String inviteCode);
    }

    public interface InviteInfoListener extends MvpContracts.ViewContract {
        void OnQueryInviteInfoSuccess(InviteResDao inviteResDao);

        void OnQueryInviteInfoFailed(MsgTO msgTO);
    }

}

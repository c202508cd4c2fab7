/*
 * Loads the logged-in user's coupons and sorts them into three tab lists, in the order available,
 * used, expired. The view receives them together with a head-mode flag and a has-more flag. If the
 * user is not logged in, only a toast is shown and no request is made.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.adapter.CouponTabPagerAdapter;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.IMyCoupon;
import com.zb.android.library.net.entity.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class CouponListPresenter extends BaseCouponPresenter<CouponListContract.CouponListView>
        implements CouponListContract.CouponListPresenterApi {

    public CouponListPresenter(Context ct, CouponListContract.CouponListView ct1) {
        super(ct, ct1);
    }

    @Override
    public void requestCouponList(final int type, int tab) {

        final UserEntity user = UserPrefs.getUser(context);

        if (!UserEntity.isLogin(user)) {
            ToastUtils.showToast(context.getApplicationContext(), "请重新登录");
        } else {
            IMyCoupon.MyCouponRequests.loadCouponsByUser(new ApiCallback<BaseResp<List<CouponDao>>>(this) {
                @Override
                public void onResult(BaseResp<List<CouponDao>> data) {
                    super.onResult(data);

                    // All three tab items are always added, in a fixed order, before the lists are
                    // filled. The view therefore always receives three tabs, even when the reply
                    // fails or is empty.
                    final List<CouponTabPagerAdapter.CouponListItem> adapters = new ArrayList<>();

                    //available
                    List<CouponDao> available = new ArrayList<>();
                    //used
                    List<CouponDao> used = new ArrayList<>();
                    //expired
                    List<CouponDao> expired = new ArrayList<>();

                    adapters.add(new CouponTabPagerAdapter.CouponListItem(available));
                    adapters.add(new CouponTabPagerAdapter.CouponListItem(used));
                    adapters.add(new CouponTabPagerAdapter.CouponListItem(expired));

                    boolean hasMore = false;

                    if (BaseResp.isSuccessWithListData(data)) {

                        // Null entries are skipped. The three status checks are independent, so
                        // one coupon can land in more than one list. isFirst marks the first
                        // coupon of each list. For example, with statuses available, used,
                        // available, the first two coupons get isFirst and the third does not.
                        for (CouponDao dao : data.data) {
                            if (null != dao) {
                                if (dao.statusAvailavle()) {
                                    if (available.size() == 0) {
                                        dao.isFirst = true;
                                    }
                                    available.add(dao);
                                }

                                if (dao.statusUsed()) {
                                    if (used.size() == 0) {
                                        dao.isFirst = true;
                                    }
                                    used.add(dao);
                                }

                                if (dao.statusExpired()) {
                                    if (expired.size() == 0) {
                                        dao.isFirst = true;
                                    }
                                    expired.add(dao);
                                }
                            }
                        }

                        // hasMore is read only from a successful reply and stays false otherwise.
                        hasMore = data.hasMore();
                    }

                    view.afterCouponList(adapters, type == 1, hasMore);
                }
            }, user.userId);
        }
    }
}

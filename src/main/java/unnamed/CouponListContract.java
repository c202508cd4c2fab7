package unnamed;

import com.zb.android.fanba.usercenter.adapter.CouponTabPagerAdapter;

import java.util.List;

/**
 * MVP contract for the coupon screen: the presenter requests coupons with two ints, and the view
 * receives tab items plus head-mode and has-more flags.
 */
public interface CouponListContract {

    interface CouponListPresenterApi extends MvpContracts.PresenterContract {

        /**
         * 请求我的优惠券
         *
         * @param pageIndex
         * @param pageSize
         */
        void requestCouponList(int pageIndex, int pageSize);
    }

    interface CouponListView extends MvpContracts.ViewContract {

        void afterCouponList(List<CouponTabPagerAdapter.CouponListItem> couponLists, boolean isHeadMode, boolean hasMore);
    }
}

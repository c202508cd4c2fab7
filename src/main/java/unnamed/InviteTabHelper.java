/*
 * Builds the invite screen's tab bar with MagicIndicator and shows the matching page view in a
 * FrameLayout when a title is clicked. Titles, pages and the indicator offset all depend on
 * resDao.isExisted: two tabs when true, one otherwise. They are built in the same order, so index
 * i of titles matches index i of views. Pages are created once and reattached on each switch.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.model.InviteResDao;
import com.zb.android.fanba.invite.view.InviteFriendView;
import com.zb.android.fanba.invite.view.InviteReceiveRewardView;
import com.zb.android.fanba.invite.view.InviteShareView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 说明：邀请好友
 */

public class InviteTabHelper {

    /**
     * resDao must be non-null, since every builder reads isExisted. The first page is added
     * without clearing container, so any children it already holds stay.
     */
    public static void setupTabs(final Context context, final MagicIndicator indicator,FrameLayout container , InviteResDao resDao){

        final List<String> titles = buildTabTitles(resDao);
        final List<View> views = buildTabViews(context,resDao);

        final CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        final LinePagerIndicator lineIndicator = createIndicator(context,resDao);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles has 1 or 2 entries and views always has the same count, so
                // views.get(index) in the click handler stays in range.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.invite_tab_title);

                final ImageView leftIv = (ImageView) titleView.findViewById(R.id.left_iv);
                final ImageView rightIv = (ImageView) titleView.findViewById(R.id.right_iv);
                TextView titleTv = (TextView) titleView.findViewById(R.id.title_tv);
                titleTv.setText(titles.get(index));

                // The left and right images mark the selection: they show on the selected title
                // and are GONE, taking no space, on the others.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        leftIv.setVisibility(View.VISIBLE);
                        rightIv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        leftIv.setVisibility(View.GONE);
                        rightIv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing else changes the selection, so the click itself tells the
                        // indicator which page is now active.
                        indicator.onPageSelected(index);
                        // Clearing first also lets the same tab be clicked twice, because adding a
                        // view that still has a parent throws IllegalStateException.
                        container.removeAllViews();//先移除，再添加
                        container.addView(views.get(index));
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return lineIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // The first page is shown at start with no click; views always holds at least one entry,
        // so index 0 exists.
        container.addView(views.get(0));
    }
    private static LinePagerIndicator createIndicator(Context context, InviteResDao resDao){
        // Offsets are in dp: 100 for the single tab and 28 when two tabs share the width. dip2px
        // scales them, so 28 dp at density 2.0 gives 56 px.
        int offset = 100;
        if(resDao.isExisted){//有记录
            offset = 28;//当前的偏移量
        }
        LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
        lineIndicator.setXOffset(UIUtil.dip2px(context,offset));
        lineIndicator.setLineHeight(UIUtil.dip2px(context, 6));
        lineIndicator.setColors(context.getResources().getColor(R.color.invite_tab));
        return lineIndicator;
    }

    private static List<String> buildTabTitles(InviteResDao resDao){
        List<String> titles = new ArrayList<>();
        // This order must match buildTabViews: with records, the friends tab comes first and the
        // share ranking second; without records there is a single reward tab.
        if(resDao.isExisted){//有记录
            titles.add("我邀请的好友");
            titles.add("分享达人榜");
        }else {
            titles.add("我已获得奖励");
        }
        return titles;
    }

    private static List<View> buildTabViews(Context context, InviteResDao resDao){
        List<View> views = new ArrayList<>();
        // Each page is filled with its own part of resDao before the tabs appear; the single-tab
        // view receives the whole resDao.
        if(resDao.isExisted){//有记录
            InviteFriendView inviteFriendView = new InviteFriendView(context);
            views.add(inviteFriendView);
            inviteFriendView.setData(resDao.records,resDao.popularizeActivity);
            //分享达人榜
            InviteShareView inviteShareView = new InviteShareView(context);
            inviteShareView.setData(resDao.rewardRecords,resDao.popularizeActivity);
            views.add(inviteShareView);
        }else {
            //我已获得奖励
            InviteReceiveRewardView receiveRewardView = new InviteReceiveRewardView(context);
            receiveRewardView.setData(resDao);
            views.add(receiveRewardView);
        }
        return views;
    }

    /**
     * Layout manager whose canScrollVertically() and canScrollHorizontally() both return false.
     */
    public static LinearLayoutManager createNoScrollLayoutManager(Context context) {
        // Returns a new instance on each call, since a LayoutManager can be attached to only one
        // RecyclerView. RecyclerView checks these flags before scrolling, so drags do nothing.
        return new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
    }

    public static String maskPhone(String phone) {
        // Null, empty or shorter strings come back unchanged. Otherwise each run of 11 digits
        // keeps its first 3 and last 4, so 13812345678 becomes 138****5678 and 138123456789
        // becomes 138****56789. A string with no such run is returned as is.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }
}

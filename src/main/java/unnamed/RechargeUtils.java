package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.recharge.adapter.RechargeAdapter;
import com.zb.android.fanba.recharge.fragment.RechargeFragment;
import com.zb.android.fanba.recharge.model.RechargeDao;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Helpers for the recharge screen: grid layout, contact lookup, the two-tab pager and mapping to
 * ProductDao.
 */
public class RechargeUtils {
    public static GridLayoutManager createGridLayoutManager(final Context context) {
        // Three columns. Both overrides below always return false.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3
        ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        return gridLayoutManager;
    }

    /**
     * Returns {name, number} for the picked contact. Returns null when the query gives no cursor
     * or no rows. number stays null when the contact has no phone row. Exceptions are swallowed,
     * so a partly filled array can come back.
     */
    public static String[] getContactInfo(Context context, Uri uri){
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor phones = cr.query(uri, null, null, null, null);

        Cursor cursor = null;
        if (phones != null) {
            phones.moveToFirst();
            if (phones.isAfterLast()) {
                return null;
            }
            try {
                int nameFieldColumnIndex = phones.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contact[0] = phones.getString(nameFieldColumnIndex);

                // The _ID of the picked row is used as CONTACT_ID to find that contact's phone
                // rows.
                String ContactId = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
                if (cursor != null) {
                    // Only the first phone row is read. Any other numbers are ignored.
                    cursor.moveToFirst();
                    if (cursor.isAfterLast()) {
                        return contact;
                    }
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contact[1] = number;
                }
            } catch (Exception e) {
            } finally {
                // Both cursors are closed here, including on the early return when there is no
                // phone row.
                if (cursor != null) {
                    cursor.close();
                }

                if (phones != null) {
                    phones.close();
                }
            }
            return contact;
        }
        return null;
    }

    /**
     * Builds two tabs over two RechargeFragments. titles and fragments must stay in the same
     * order, because one tab position indexes both.
     */
    public static void setupRechargeTabs(final Context context, FragmentManager fragmentManager,
                                         MagicIndicator magicIndicator, final ViewPager viewPager, String mobile) {
        final String[] titles = { "话费充值", "流量充值" };
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RechargeFragment.newInstance("5", mobile));
        fragments.add(RechargeFragment.newInstance("6", mobile));

        RechargeAdapter rechargePageAdapter = new RechargeAdapter(fragmentManager,
                fragments);
        viewPager.setAdapter(rechargePageAdapter);

        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setTextSize(16);

                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_tab_text_normal));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fd5d4b"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that title's page.
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // This runs after setNavigator, because the navigator builds its title container when it
        // is attached.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 10dp is converted to pixels for the gap above and below each divider.
        titleContainer.setDividerPadding(UIUtil.dip2px(context, 10));
        titleContainer.setDividerDrawable(context.getResources().getDrawable(R.drawable.tab_splitter));
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Copies only id, title (from surface), price and channelId. Other ProductDao fields keep
     * their defaults. A null argument throws.
     */
    public static ProductDao toProductDao(RechargeDao rechargeDao) {
        ProductDao productDao = new ProductDao();

        productDao.id = rechargeDao.productId;
        productDao.title = rechargeDao.surface;
        productDao.price = rechargeDao.price;
        productDao.channelId = rechargeDao.channelId;

        return productDao;
    }
}

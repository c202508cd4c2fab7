/*
 * Checks MainActivity's home lists against the seeded backend by reading the adapters' item
 * objects rather than views. list picks a list fragment by type and channel argument, and items
 * and titles turn its adapter into objects and product titles. loadMore plays the drag that asks
 * for the next page, and moreProducts reseeds the backend with extra products. Item counts include
 * header rows such as BannerItem, ProductCategoryItem and, on hot sale, SloganItem.
 */
package com.zb.android.fanba.main;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.main.fragment.HotSaleFragment;
import com.zb.android.fanba.main.model.SloganItem;
import com.zb.android.fanba.product.activity.ProductDetailsActivity;
import com.zb.android.fanba.product.adapter.BannerItem;
import com.zb.android.fanba.product.adapter.ProductCategoryItem;
import com.zb.android.fanba.product.adapter.ProductItem;
import com.zb.android.fanba.product.fragment.AbsListFragment;
import com.zb.android.fanba.product.fragment.ProductListFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeListsTest extends MainTestBase {

    @Test
    public void hotSaleShowsBannerCategoriesAndHotProductsPageByPage() throws Exception {
        moreProducts("2", 24);   // 26 hot products on sale: a page of 20, then 6
        MainActivity main = startApp();
        AbsListFragment hot = list(main, HotSaleFragment.class, null);
        // 23 items are the banner, category and slogan rows plus a first page of 20 products.
        until(() -> items(hot).size() == 23);
        List<Object> items = items(hot);
        assertTrue(items.get(0) instanceof BannerItem);
        assertTrue(items.get(1) instanceof ProductCategoryItem);
        assertTrue(items.get(2) instanceof SloganItem);
        assertEquals("[蓝牙耳机, 保温杯]", titles(items).subList(0, 2).toString());
        assertEquals(20, titles(items).size());

        loadMore(hot);
        // 26 titles are 20 from the first page plus 6 from the second. Header rows are not counted
        // as titles.
        until(() -> titles(items(hot)).size() == 26);
        assertEquals(26, titles(items(hot)).size());

        // A refresh reloads from the first page and drops the second, so the list is back to 23
        // items and 20 titles.
        hot.mRefreshLayout.autoRefresh();
        until(() -> items(hot).size() == 23);
        assertEquals(20, titles(items(hot)).size());
        assertTrue(items(hot).toString(), items(hot).get(0) instanceof BannerItem);
    }

    @Test
    public void productTabsListTheirChannelAndReloadAfterAnError() throws Exception {
        MainActivity main = startApp();
        AbsListFragment rebate = list(main, ProductListFragment.class, "2");
        AbsListFragment free = list(main, ProductListFragment.class, "3");
        // On channel 2, the 6 items are the banner, the category row and four products. On channel
        // 3, one of the 3 items is a product.
        until(() -> items(rebate).size() == 6 && items(free).size() == 3);
        assertEquals("[蓝牙耳机, 保温杯, 充电宝, 香薰加湿器]", titles(items(rebate)).toString());
        assertTrue(items(rebate).get(0) instanceof BannerItem);
        assertTrue(items(rebate).get(1) instanceof ProductCategoryItem);
        assertEquals("[精选坚果礼盒]", titles(items(free)).toString());

        // Takes the port from baseUrl: a URL ending in :4567/ gives 4567. The pattern needs a
        // slash after the port.
        int port = Integer.parseInt(baseUrl.replaceAll(".*:(\\d+)/.*", "$1"));
        // With the backend down, the refresh fails and the fragment shows its error view with the
        // reload control.
        ShopBackendStandIn.stop();
        free.mRefreshLayout.autoRefresh();
        until(() -> free.flRoot.findViewById(R.id.btn_lib_ui_reload) != null);
        assertTrue(free.flRoot.findViewById(R.id.btn_lib_ui_reload).isShown());

        // The backend restarts on the same port, so the URL the app already holds is still right
        // and onCreate need not run again.
        ShopBackendStandIn.start(port);
        // the whole error view takes the tap (its reload text is not clickable on its own)
        ((View) free.flRoot.findViewById(R.id.btn_lib_ui_reload).getParent()).performClick();
        until(() -> titles(items(free)).size() == 1);
        assertEquals("[精选坚果礼盒]", titles(items(free)).toString());
        assertTrue(free.mRecyclerView.isShown());
    }

    @Test
    public void hotSaleRowsOpenDetailAndSloganOpensTabs() {
        MainActivity main = startApp();
        AbsListFragment hot = list(main, HotSaleFragment.class, null);
        // 5 items are the three header rows plus the seed's two hot-sale products.
        until(() -> items(hot).size() == 5);
        RecyclerView list = hot.mRecyclerView;
        // Position 2 is the SloganItem row. Its image starts an activity carrying key.page 2.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_invest_welfare).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("key.page", -1));

        // Position 3 is the first product. The scroll binds its holder, because
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        list.scrollToPosition(3);
        idle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_root).performClick();
        ProductDetailsActivity detail = next(main, ProductDetailsActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("蓝牙耳机"));
    }

    /** Restarts the backend (same state otherwise) with this many more products on sale in a channel. */
    private void moreProducts(String channel, int count) throws Exception {
        restartBackend(seed -> {
            JsonArray products = seed.getAsJsonArray("products");
            for (int i = 0; i < count; i++) {
                // Each extra product is a deep copy of the first seed product with a new id (9100
                // upward for i from 0), a title numbered by i, and the given channel. deepCopy
                // keeps the copies from sharing the first product's JSON.
                JsonObject p = products.get(0).getAsJsonObject().deepCopy();
                p.addProperty("id", "9" + (100 + i));
                p.addProperty("title", "商品" + i);
                p.addProperty("channelId", channel);
                products.add(p);
            }
        });
    }


    private static AbsListFragment list(MainActivity main, Class<?> type, String channel) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A null channel matches any fragment of the type; otherwise the key.channel.id
            // argument must equal it. The first match wins.
            if (type.isInstance(f) && (channel == null || channel.equals(f.getArguments().getString("key.channel.id")))) {
                return (AbsListFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + channel);
    }

    private static void loadMore(AbsListFragment fragment) {
        until(() -> !fragment.mRefreshLayout.isRefreshing());  // the list loads more only after a refresh
        RecyclerView list = fragment.mRecyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);  // a drag to the end of the list
        idle();
        // setScrollState is not public, so it is called by reflection. Going from dragging to idle
        // with the last row on screen is the state change a user's drag gives the scroll
        // listeners.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        idle();
    }

    private static List<Object> items(AbsListFragment fragment) {
        // Items are read by position from the adapter, header rows included, so rows not laid out
        // still count.
        ItemTypeAdapter adapter = (ItemTypeAdapter) fragment.mRecyclerView.getAdapter();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getItem(i));
        return out;
    }

    private static List<String> titles(List<Object> items) {
        List<String> out = new ArrayList<>();
        // Only ProductItem entries give a title. Header rows are skipped.
        for (Object item : items) if (item instanceof ProductItem) out.add(((ProductItem) item).getData().title);
        return out;
    }
}

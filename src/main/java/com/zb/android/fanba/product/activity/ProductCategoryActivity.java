/*
 * Shows a four-column grid of categories passed in through the launching Intent. onCreate sets the
 * content view itself and binds views with ButterKnife. It then reads the serialized category list
 * and wraps each entry in a ProductCategorySubItem for an ItemTypeAdapter. The BaseActivity hooks
 * below are left empty.
 */
package com.zb.android.fanba.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.adapter.ProductCategorySubItem;
import com.zb.android.fanba.product.model.CategoryDao;
import com.zb.android.library.platform.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.ItemTypeAdapter;

public class ProductCategoryActivity extends BaseActivity {

    /**
     * Intent extra key. Its value is cast to an ArrayList of CategoryDao, so the sender must put a
     * Serializable list of that type.
     */
    public static final String CATEGORY_KEY = "category_key";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ItemTypeAdapter adapter;
    private List<BaseAdapterItem> items = new ArrayList<>();
    private ArrayList<CategoryDao> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_product_activity_product_category);

        ButterKnife.bind(this);

        loadCategories();
    }

    private void loadCategories() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(CATEGORY_KEY)) {
            categories = (ArrayList<CategoryDao>) intent.getSerializableExtra(CATEGORY_KEY);
        }
        // Without the extra, no layout manager or adapter is set and the grid shows nothing.
        if (categories != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            int size = categories.size();
            // Items keep the list order. With four spans, entries 0 to 3 fill the first row and
            // entry 4 starts the second.
            for (int i = 0; i < size; i++) {
                ProductCategorySubItem item = new ProductCategorySubItem(
                        categories.get(i)
                );
                items.add(item);
            }
            adapter = new ItemTypeAdapter(items);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void initView() {

    }

}

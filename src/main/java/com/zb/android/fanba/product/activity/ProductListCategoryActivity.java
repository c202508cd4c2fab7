/*
 * Reads a CategoryDao from the starting intent and, when one is present, hosts a
 * ProductListCategoryFragment built from it in the frame container. initView depends on
 * initDataBundle having run first, because without a category no fragment is added and the screen
 * stays empty.
 */
package com.zb.android.fanba.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.fragment.ProductListCategoryFragment;
import com.zb.android.fanba.product.model.CategoryDao;
import com.zb.android.library.platform.core.BaseActivity;

public class ProductListCategoryActivity extends BaseActivity {

	@BindView(R.id.fragment_container_fl)
	FrameLayout fragmentContainerFl;
	private CategoryDao category;

	/**
	 * Callers must put a serializable CategoryDao under this key, since initDataBundle casts the
	 * extra to that type.
	 */
	public static final String PRODUCT_CATEGORY_KEY = "product_category_key";

	@Override
	public void setPresenter() {

	}

	@Override
	public int getLayoutID() {
		return R.layout.fb_product_activity_product_list_category;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		Intent intent = getIntent();
		// A missing intent or extra leaves category null, which makes initView skip the fragment.
		if (intent != null && intent.hasExtra(PRODUCT_CATEGORY_KEY)) {
			category = (CategoryDao) intent.getSerializableExtra(PRODUCT_CATEGORY_KEY);
		}
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		if(category!=null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragment_container_fl, ProductListCategoryFragment.newInstance(category));
			// Allows the add even after the activity state was saved, at the risk that this change
			// is not kept on restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
}

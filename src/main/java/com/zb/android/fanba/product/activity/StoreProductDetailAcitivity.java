/*
 * Shows the detail of a product or a store product and lets the user share, invite or buy.
 * initDataBundle picks one of three input modes from the bundle keys; initView binds views,
 * registers for events, styles the title bar, hooks scroll-driven title bar fading, and shows a
 * partial detail from bundle data before asking the presenter for the full one. The presenter
 * answers through afterLoadProductDetail, which stores productDetail for later share and buy
 * actions and fills the three detail views. Finance choices arrive as EventBus events, and clicks
 * in the info view and pay toolbar come back through onSelectionChanged.
 */
package com.zb.android.fanba.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.activity.InviteActivity;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.fanba.product.widget.PayToolBarView;
import com.zb.android.fanba.product.widget.StoreProductDetailsInfoView;
import com.zb.android.fanba.product.widget.StoreProductDetailsView;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.BundleField;
import unnamed.DateUtils;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IntentNavigator;
import unnamed.ProductDetailContract;
import unnamed.ProductDetailPresenterImpl;
import unnamed.SelectionListener;
import unnamed.UserPrefs;

/**
 * 产品详情页
 */
public class StoreProductDetailAcitivity extends
			BaseFragmentActivity<ProductDetailContract.ProductDetailPresenter>
			implements ProductDetailContract.ProductDetailView, SelectionListener<BaseEntity>{

	/**
	 * Null until afterLoadProductDetail runs, so share and buy actions before then pass null.
	 */
	private ProductDetailDao		productDetail;

	@BundleField
	private ProductDao				product;
	@BundleField
	private FinanceDao				finance;
	@BundleField
	private String					productId;
	@BundleField
	private String					channelId;

	/**
	 * Set only in the store mode of initDataBundle, where channelId becomes "7".
	 */
	@BundleField
	private StoreDao                store;
	@BundleField
	private double					price;

	@BindView(R.id.sdk_title_bar)
	SDKTitleBar						sdkTitleBar;
	@BindView(R.id.product_detail_info_view)
	StoreProductDetailsInfoView		productDetailInfoView;
	@BindView(R.id.product_detail_view)
	StoreProductDetailsView			productDetailView;
	@BindView(R.id.ptr_scroll_view)
	ScrollView						ptrScrollView;
	@BindView(R.id.pay_tool_bar_view)
	PayToolBarView 					payToolBarView;

	@Override
	public void setPresenter() {
		mPresenter = new ProductDetailPresenterImpl(this, this);
	}

	@Override
	public int getLayoutID() {
		return R.layout.fb_activity_store_product_detail;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		// Modes are tried in order: channel id plus product id, then store price plus store info,
		// then a product entity; if no key set matches, the fields keep their defaults.
		if (bundle != null) {
			if (bundle.containsKey("key.channel.id")
				&& bundle.containsKey("key.product.id")) {
				channelId = bundle.getString("key.channel.id");
				productId = bundle.getString("key.product.id");
			}else if(bundle.containsKey("key.store.product.price")
					&&	bundle.containsKey("key.store.product.info")){
				price = bundle.getDouble("key.store.product.price",0);
				store = (StoreDao) bundle.getParcelable("key.store.product.info");
				// "7" marks store mode; loadProductDetail and mergeProductDetail both branch on
				// it.
				channelId = "7";
			}else if (bundle.containsKey("key.product.entity")) {
				product = (ProductDao) bundle.getSerializable("key.product.entity");
				channelId = product.channelId;
				productId = product.id;
			}
		}
	}

	@Override
	public void initView() {
		// Binding must come first, as every later step in this method uses the bound views.
		ButterKnife.bind(this);
		// Paired with EventBusHelper.unregister in onDestroy.
		EventBusHelper.registerIfNeeded(this);
		setSelectionListeners();
		initTitleBar();
		initScrollListener();
		loadProductDetail();
	}

	private void setSelectionListeners() {
		productDetailInfoView.setSelectionListener(this);
		payToolBarView.setSelectionListener(this);
	}

	/**
	 * Shows the locally known data first, then requests the full detail;
	 * the result arrives in afterLoadProductDetail.
	 */
	private void loadProductDetail() {
		// Passing null makes mergeProductDetail build a fresh detail from bundle data only, so
		// title and price show before the network answer.
		productDetailInfoView.populate(mergeProductDetail(null));
		if(("7").equals(channelId)) {
			// Store mode reads store.storeId, so store must have come from the bundle's store
			// info.
			mPresenter.loadProductDetail(price, store.storeId);
		}else{
			//否则走原通路
			mPresenter.loadProductDetailById(channelId, productId);
		}
	}

	private void initTitleBar() {
		sdkTitleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
		sdkTitleBar.setStyle(true, false, false, false, true, false, true);
		sdkTitleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
		sdkTitleBar.getRightIcon().setImageResource(R.mipmap.ic_share);
		// mutate keeps the alpha change from affecting other users of the same drawable; starting
		// at 0 makes the bar fully transparent until the scroll listener raises it.
		sdkTitleBar.getBackground().mutate().setAlpha(0);
		sdkTitleBar.getLine().setVisibility(View.GONE);
		sdkTitleBar.setTitleBarClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.lib_ui_iv_stb_left:
						finish();
						break;
					case R.id.lib_ui_iv_stb_right:
						// Shares whatever detail has loaded so far, then hides the share badge
						// text.
						mPresenter.shareProduct(StoreProductDetailAcitivity.this, productDetail);
						sdkTitleBar.getSubRightText().setVisibility(View.GONE);
						if ("2".equals(channelId)) {
							// Recording the share time hides the channel "2" badge until the next
							// calendar day, through the isSameDay check below.
							UserPrefs.setInviteShareSurpriseTime(StoreProductDetailAcitivity.this, System.currentTimeMillis());
						}
						break;
				}
			}
		});

		long currentTimeMillis = System.currentTimeMillis();
		long lastShareTime = UserPrefs.getInviteShareSurpriseTime(this);
		boolean hasShareToday = DateUtils.isSameDay(new Date(currentTimeMillis), new Date(lastShareTime));

		// The badge shows only for channel "2" when no share was recorded on the same day.
		if ("2".equals(channelId) && !hasShareToday) {
			sdkTitleBar.getSubRightText().setText("分享有惊喜");
			sdkTitleBar.getSubRightText().setTextColor(Color.parseColor("#ffffff"));
			sdkTitleBar.getSubRightText().setBackgroundResource(R.drawable.share_surprise);
		} else {
			sdkTitleBar.getSubRightText().setVisibility(View.GONE);
		}
	}

	private void initScrollListener() {
		// Below API 19 no listener is added, so the title bar keeps the alpha 0 set in
		// initTitleBar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int imageHeight = getResources().getDimensionPixelOffset(
								R.dimen.dimen_item_preview_height);
			// scrollEnd is the image height less the status bar and title bar heights; for example
			// 600 - 60 - 140 gives 400 pixels of scroll.
			final float scrollEnd = (float) imageHeight
									- DeviceUtils.getStatusBarHeight(getResources())
									- getResources().getDimension(R.dimen.dimen_title_bar_height);
			ptrScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						float scrollY = ptrScrollView.getScrollY();
						if (scrollY < 0) {
							sdkTitleBar.getBackground().mutate().setAlpha(0);
						} else if (scrollY >= 0 && scrollY <= scrollEnd) {
							// Alpha grows linearly with scroll; with scrollEnd 400 and scrollY
							// 100, percent is 0.25 and alpha is (int) 63.75 = 63.
							float percent = scrollY / scrollEnd;
							sdkTitleBar.getBackground().mutate().setAlpha((int) (255 * percent));
						} else {
							sdkTitleBar.getBackground().mutate().setAlpha(255);
						}

						// line
						sdkTitleBar.getLine().setVisibility(scrollY >= scrollEnd ? View.VISIBLE : View.GONE);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		EventBusHelper.unregister(this);
		super.onDestroy();
		productDetailView.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the UMeng share SDK so share flows started from the title bar can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessages.FinanceEvent event) {
		// Events that arrive while the pay toolbar is not bound are dropped.
		if (event == null || payToolBarView == null) {
			return;
		}
		// Kept so that the buy action in onSelectionChanged passes the last chosen finance.
		this.finance = event.finance;
		payToolBarView.onSelectFinance(event.finance);
	}

	@Override
	public void onSelectionChanged(BaseEntity item, boolean selected, int resId) {
		// Code 29 opens service info, 30 opens the invite page after login, 31 starts the buy
		// flow; other codes do nothing.
		switch (resId) {
			case 29:
				IntentNavigator.openServiceInfo(this);
				break;
			case 30:
				// The invite page opens only from the login result callback.
				AppNavigator.getInstance().gotoWithCallback(this, new AppNavigator.LoginResultCallback() {
					@Override
					public void onLoginResult(UserEntity userEntity) {
						InviteActivity.newInstance(StoreProductDetailAcitivity.this);
					}
				});
				break;
			case 31:
				// store is null outside store mode and finance is null until a FinanceEvent
				// arrives.
				AppNavigator.getInstance().goToProductBuy(
						this,
						productDetail,
						finance,
					    store
				);
				break;
		}
	}

	/**
	 * Writes the locally known fields into the given detail, or into a new one when null,
	 * overwriting any values the server returned for those fields.
	 */
	private ProductDetailDao mergeProductDetail(ProductDetailDao detailDao) {
		if (detailDao == null) {
			detailDao = new ProductDetailDao();
		}
		if("7".equals(channelId)){
			String storeProductTitle = getString(R.string.fmt_store_title);
			// The format string must take the double price first and the store name second.
			detailDao.title = String.format(storeProductTitle,price,store.name);
			detailDao.price = price;
			detailDao.saledNum = -1;
			detailDao.channelId = channelId;
		}else {
			// Without a product entity only the ids are known, so title and price stay as they
			// were.
			if (product != null) {
				detailDao.title = product.title;
				detailDao.price = product.price;
				detailDao.channelId = product.channelId;
			} else {
				detailDao.channelId = channelId;
				detailDao.id = productId;
			}
		}
		return detailDao;
	}

	@Override
	public void afterLoadProductDetail(ProductDetailDao result, boolean hasDetailDao) {
		// hasDetailDao true overlays bundle data on the server result; false uses the result as
		// returned.
		if (hasDetailDao) {
			productDetail = mergeProductDetail(result);
		} else {
			productDetail = result;
		}
		// All three views receive the same detail object.
		productDetailInfoView.populate(productDetail);
		productDetailView.populate(productDetail);
		payToolBarView.populate(productDetail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated view fields to this activity right after the base onCreate has run.
		ButterKnife.bind(this);
	}
}

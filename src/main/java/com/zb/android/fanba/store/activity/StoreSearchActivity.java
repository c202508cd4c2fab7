/*
 * Lets the user search stores by keyword and open a store from the results. Search runs only when
 * the keyboard search action or Enter is pressed: the trimmed text is passed to StoreListCache,
 * and the list or the EmptyView is shown depending on whether anything came back. A TextWatcher
 * only shows or hides the clear button, and puts back the initial empty state once the text
 * becomes empty. The methods below override BaseListActivity hooks, and initView relies on
 * super.initView having set up mLv before it touches the list.
 */
package com.zb.android.fanba.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.EmptyView;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.library.platform.extend.BaseListActivity;

import java.util.List;

import unnamed.AppNavigator;
import unnamed.BaseCouponPresenter;
import unnamed.DeviceUtils;
import unnamed.SelectionListener;
import unnamed.ErrorMsgTO;
import unnamed.MvpContracts;
import unnamed.StoreAdapter;
import unnamed.StoreListCache;
import unnamed.TextViewUtils;

/**
 * 店铺搜索
 */
public class StoreSearchActivity extends BaseListActivity<MvpContracts.PresenterContract>
        implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, MvpContracts.ViewContract,
        SelectionListener<ErrorMsgTO> {

    /**
     * View references assigned in initView; the click, text and editor callbacks all assume
     * initView has already run.
     */
    EditText searchInput;
    TextView cancelView;
    View clearView;
    StoreAdapter adapter;
    EmptyView emptyView;

    /**
     * Inflated with a null parent, so layout_* attributes on the header layout's root are not
     * applied when it is added to the list.
     */
    View headerView;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, StoreSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_listview_base;
    }

    @Override
    protected void addHeaderFooter() {
        super.addHeaderFooter();
        // Adding a header shifts list positions by one, which onItemClick has to handle.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_store_search_header, null);
        mLv.addHeaderView(headerView);
    }

    @Override
    protected void setAdapter() {
        // The adapter starts with no items; it is filled only by a successful search.
        adapter = new StoreAdapter(this, null);
        mLv.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        mLv.setDividerHeight(DeviceUtils.dipToPx(0.0F));

        mLv.setOnItemClickListener(this);
        emptyView = (EmptyView) findViewById(R.id.empty);

        searchInput = (EditText) findViewById(R.id.search_button);
        // Focus and keyboard are requested at once so the user can type without tapping the field
        // first.
        searchInput.requestFocus();
        TextViewUtils.showKeyboard(searchInput, this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards usually pass a null KeyEvent with IME_ACTION_SEARCH, so the event
                // is null-checked before the hardware Enter test.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = searchInput.getText().toString().trim();
                    // Matches come from the in-memory store cache, not from a network call; a null
                    // or empty list both lead to the no-result branch.
                    List<StoreDao> lst = StoreListCache.getInstance().searchStores(keyword);
                    if (lst != null && lst.size() > 0) {
                        // Matches replace the previous results rather than being added to them.
                        adapter.getItems().clear();
                        adapter.addItems(lst);
                        emptyView.setVisibility(View.GONE);
                        mLv.setVisibility(View.VISIBLE);
                        // 隐藏软键盘
                        DeviceUtils.hideKeyboard(StoreSearchActivity.this);
                    } else {
                        // No match: the EmptyView is filled from code 14 and this activity is
                        // registered as its selection listener, so its callbacks reach
                        // onSelectionChanged.
                        emptyView.populate(new ErrorMsgTO(14));
                        emptyView.setSelectionListener(StoreSearchActivity.this);
                        // The backing list is cleared and the adapter notified, so the hidden list
                        // holds no old results.
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyState();
                    }
                    // Returning true marks the action as handled, so the editor does not also run
                    // its default action for this key.
                    return true;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(this);
        cancelView = (TextView) findViewById(R.id.cancel_action);
        cancelView.setOnClickListener(this);

        clearView = findViewById(R.id.clear);
        clearView.setOnClickListener(this);

        // Until the first search the list stays hidden and the EmptyView shows code 13; the clear
        // button and the text watcher also return to this state.
        emptyView.populate(new ErrorMsgTO(13));
        showEmptyState();
    }

    /**
     * Only switches visibility; callers populate emptyView first so it shows the right message.
     */
    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        mLv.setVisibility(View.GONE);
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    public void setPresenter() {
        mPresenter = new BaseCouponPresenter<>(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.clear:
                // setText fires onTextChanged, which hides the clear button because it is visible
                // at this point.
                searchInput.setText("");
                emptyView.populate(new ErrorMsgTO(13));
                showEmptyState();
                TextViewUtils.showKeyboard(searchInput, this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in initView, so no text callbacks run against this finished
        // activity.
        searchInput.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The current visibility is read so the work runs only on a change: typing "ab" shows the
        // button once, and deleting back to "" hides it and resets the empty state once.
        int visibility = clearView.getVisibility();

        if (TextUtils.isEmpty(s) || s.length() <= 0) {
            if (View.GONE != visibility) {
                clearView.setVisibility(View.GONE);
                emptyView.populate(new ErrorMsgTO(13));
                showEmptyState();
            }
        } else {
            if (View.VISIBLE != visibility) {
                clearView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null || parent.getAdapter() == null || parent.getAdapter().isEmpty())
            return;
        // With a header, the ListView's adapter wrapper returns null for the header row, so a tap
        // on the header is dropped by the null check below.
        StoreDao item = (StoreDao) parent.getAdapter().getItem(position);
        if (item == null)
            return;
        AppNavigator.getInstance().goToStoreDetail(this, item);
    }

    @Override
    public void onSelectionChanged(ErrorMsgTO errorMsg, boolean negative, int positionInGrid) {
        // Only position 14 closes the screen; every other value is ignored.
        switch (positionInGrid) {
            case 14:
                finish();
                break;
        }
    }
}

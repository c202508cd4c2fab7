/*
 * Shows a vertical list of equities. The constructors inflate a layout holding a RecyclerView,
 * bind it, and attach an ItemTypeAdapter built on mItems. setData rebuilds mItems with one
 * EquityHorizontalItem per EquityDao and then notifies the adapter.
 */
package com.zb.android.fanba.main.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.adapter.EquityHorizontalItem;
import com.zb.android.fanba.main.model.EquityDao;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.Nullable;
import unnamed.ItemTypeAdapter;
import unnamed.BaseAdapterItem;

public class EquityMoreView extends FrameLayout {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Starts empty, so the list shows no rows until setData is called with data.
     */
    private List<BaseAdapterItem> mItems = new ArrayList<>();

    private ItemTypeAdapter mAdapter;

    public EquityMoreView(Context context) {
        this(context, null);
    }

    public EquityMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EquityMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.fb_main_equity_more_view, this);

        // Must follow inflate, because recycler_view exists in this view only once the layout has
        // been added.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ItemTypeAdapter(mItems);
        recyclerView.setAdapter(mAdapter);

    }

    public void setData(List<EquityDao> data) {

        // A null or empty list returns early and leaves the rows from the previous call on screen.
        if (data == null || data.isEmpty()) {
            return;
        }

        mItems.clear();
        for (int i = 0; i < data.size(); i++) {
            EquityHorizontalItem item = new EquityHorizontalItem(data.get(i));
            mItems.add(item);
        }

        // A full refresh is used because every item has been replaced.
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Offers two UnionPay entry points in a vertical layout. Tapping the QR area reports a selection
 * to the listener given through setListener. Tapping the scan area starts RemoteModeActivity
 * directly, using the context passed to the constructor. The QR tap reports nothing until a
 * listener has been set.
 */
package com.zb.android.fanba.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.unionpay.activity.RemoteModeActivity;

import android.support.annotation.Nullable;
import unnamed.SelectionListener;

public class UnionPayView extends LinearLayout {

    @BindView(R.id.union_pay_qr_ll)
    LinearLayout unionPayQrLl;
    @BindView(R.id.union_pay_scan_ll)
    LinearLayout unionPayScanLl;
    /**
     * Set after construction through setListener. It may be null, in which case the QR tap is
     * ignored.
     */
    private SelectionListener mListener;

    public UnionPayView(Context context) {
        this(context, null);
    }

    public UnionPayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UnionPayView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(final Context context) {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.fb_union_pay_view, this);
        ButterKnife.bind(this);

        unionPayQrLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    // Reports a selection with no item, a true flag and the fixed value 35.
                    mListener.onSelectionChanged(null, true,35);
                }
            }
        });

        unionPayScanLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured at construction, which is why init's parameter is
                // final.
                RemoteModeActivity.newInstance(context);
            }
        });


    }

    public void setListener(SelectionListener listener) {
        this.mListener = listener;
    }
}

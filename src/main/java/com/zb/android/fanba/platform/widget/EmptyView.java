/*
 * Shows a placeholder for an empty or failed list: an icon, a message, an optional sub-message and
 * an optional action button, chosen by the msgType of the last populated ErrorMsgTO. A button tap
 * does nothing until populate has run and setSelectionListener has been called, because onClick
 * hands the stored ErrorMsgTO and its msgType to that listener.
 */
package com.zb.android.fanba.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

import unnamed.ErrorMsgTO;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class EmptyView extends LinearLayout implements View.OnClickListener, Populatable<ErrorMsgTO>, Selectable<ErrorMsgTO> {
	/**
	 * Receives button taps. It stays null until setSelectionListener is called, and taps are
	 * dropped while it is null.
	 */
	SelectionListener<ErrorMsgTO> mListener;
    private ImageView vLogo;
	private TextView vMsg;
	private TextView vSubMsg;
	private TextView vCommit;
	/**
	 * Last non-null value given to populate. It is both the object handed back to the listener and
	 * the source of the action code.
	 */
	ErrorMsgTO mData;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * In the layout editor preview nothing is inflated, so the view fields stay null there.
     */
    private void initView() {
		if(isInEditMode()) {
			return;
		}
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.basic_empty_view, this);
		vLogo = (ImageView) findViewById(R.id.iv_logo);
        vMsg = (TextView) findViewById(R.id.tv_msg);
        vSubMsg = (TextView) findViewById(R.id.tv_sub_msg);
        vCommit = (TextView) findViewById(R.id.tv_commit);
		vCommit.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if(R.id.tv_commit == v.getId()) {
			if(mData != null && mListener != null) {
				// The msgType is passed as the third argument, so one listener can tell a reload
				// tap (types 1, 15, 16) from a clear-input tap (type 14).
				mListener.onSelectionChanged(mData, true, mData.msgType);
			}
		}
	}

	@Override
	public void populate(ErrorMsgTO data) {
		// A null argument is ignored and keeps the previous content and stored data.
		if(data != null) {
			this.mData = data;
			// A msgType without a case still replaces mData, but it leaves the icon, texts and
			// button as they were.
			switch (data.msgType) {
				case 1: //网络异常
					vMsg.setText(R.string.exp_network_error_tips);
					vSubMsg.setText(R.string.exp_network_error_check);
					vSubMsg.setVisibility(View.VISIBLE);
					vLogo.setImageResource(R.drawable.ic_lib_ui_load_more_error_network);
					vCommit.setText(R.string.cap_re_load);
					vCommit.setVisibility(View.VISIBLE);
					break;
				case 12: //没有积积分
					vLogo.setImageResource(R.mipmap.ic_empty_order);
					vMsg.setText(R.string.info_no_points);
					// Hiding both the sub-message and the button leaves this state with no action
					// to take.
					vSubMsg.setVisibility(View.GONE);
					vCommit.setVisibility(View.GONE);
					break;
				case 13: //请输入查询条件
					vLogo.setImageResource(R.mipmap.ic_store_search_alert);
					vMsg.setText(R.string.info_store_search_alert);
					vSubMsg.setVisibility(View.GONE);
					vCommit.setVisibility(View.GONE);
					break;
				case 14: //查询无结果
					vLogo.setImageResource(R.mipmap.ic_empty_store);
					vMsg.setText(R.string.info_store_search_empty);
					vSubMsg.setVisibility(View.GONE);
					vCommit.setText(R.string.cap_clear_input);
					vCommit.setVisibility(View.VISIBLE);
					break;
				case 15: //无数据
					vLogo.setImageResource(R.mipmap.ic_empty_order);
					vMsg.setText(R.string.fb_cap_no_data);
					vSubMsg.setVisibility(View.GONE);
					vCommit.setText(R.string.cap_re_load);
					vCommit.setVisibility(View.VISIBLE);
					break;
				case 16: //其他错误
					vLogo.setImageResource(R.drawable.ic_lib_ui_load_more_error_network);
					vMsg.setText(R.string.exp_network_error_tips);
					vSubMsg.setVisibility(View.GONE);
					vCommit.setText(R.string.cap_re_load);
					vCommit.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	@Override
	public void setSelectionListener(SelectionListener<ErrorMsgTO> listener) {
		mListener = listener;
	}
}

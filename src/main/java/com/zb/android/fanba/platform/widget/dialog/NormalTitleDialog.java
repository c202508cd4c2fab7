/*
 * Inflates a dialog layout into this RelativeLayout and fills its title, message, two buttons,
 * progress area and close icon from a DialogParams object. populate keeps the params and applies
 * them through setData. Clicks on the two buttons or the close icon go to onClick, which passes
 * the kept params and a code to the registered SelectionListener. The constructors run initView,
 * so the views are looked up before any populate call. In edit mode nothing is inflated and the
 * view fields stay null.
 */
package com.zb.android.fanba.platform.widget.dialog;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

import unnamed.DialogParams;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

/**
 * 普通弹框，带图标
 */

public class NormalTitleDialog<T extends DialogParams> extends RelativeLayout
        implements View.OnClickListener, Populatable<T>,Selectable<T> {

    /**
     * Left and right action buttons. showBtn sets their visibility and click listener together.
     */
    private TextView btn_1, btn_2;

    private TextView info_tv,info_title;
    private TextView vProgressSubInfo;
    private TextView vProgressThirdInfo;
    private View line_iv;
    ProgressBar vProgress;
    ImageView vClose;

    /**
     * Resolved once in initView. setData picks one of these for each button's text.
     */
    int colorNormal;
    int colorHighLight;


    /**
     * A null argument is ignored, so the previous params and the view state stay as they were.
     */
    @Override
    public void populate(T dao) {
        if (dao != null) {
            this.mData = dao;
            setData(mData);
        }
    }

    /**
     * Each DialogParams flag drives one part of the view. showCancel shows the title and message,
     * cancelable the progress bar, showClose and showIcon the highlight of btn_1 and btn_2, and
     * autoDismiss the close icon.
     */
    private void setData(DialogParams dialog) {

        // When showCancel is false, both text views are hidden. When it is true, the message is
        // shown and the title is set only if it is non-empty.
        if(dialog.showCancel){
            if(!TextUtils.isEmpty(dialog.title)){
                info_title.setVisibility(VISIBLE);
                info_title.setText(dialog.title);
            }
            info_tv.setVisibility(VISIBLE);
            info_tv.setText(dialog.message);
        }else{
            info_title.setVisibility(GONE);
            info_tv.setVisibility(GONE);
        }


        // Null or empty text falls back to string resources. positiveText falls back to
        // R.string.cancel and negativeText to R.string.dialog_confirm.
        btn_1.setText(
                TextUtils.isEmpty(dialog.positiveText) ?
                        getResources().getString(R.string.cancel)
                        : dialog.positiveText
        );
        btn_2.setText(
                TextUtils.isEmpty(dialog.negativeText) ?
                        getResources().getString(R.string.dialog_confirm)
                        : dialog.negativeText
        );

        // type 0 shows only btn_1, 1 shows only btn_2, and 2 shows both with the divider line_iv.
        // Any other value leaves visibility, listeners and backgrounds as the layout or an earlier
        // populate left them.
        switch (dialog.type) {
            case 0: // 只显示左边按钮
                showBtn(btn_1, true);
                showBtn(btn_2, false);
                btn_1.setBackgroundResource(R.drawable.bg_dialog_one);
                line_iv.setVisibility(View.GONE);
                break;
            case 1: // 只显示右边按钮
                showBtn(btn_1, false);
                showBtn(btn_2, true);
                btn_2.setBackgroundResource(R.drawable.bg_dialog_one);
                line_iv.setVisibility(View.GONE);
                break;
            case 2: // 显示两个按钮
                showBtn(btn_1, true);
                showBtn(btn_2, true);
                btn_1.setBackgroundResource(R.drawable.bg_dialog_left);
                btn_2.setBackgroundResource(R.drawable.bg_dialog_right);
                line_iv.setVisibility(View.VISIBLE);
                break;
        }

        //设置等待信息
        vProgress.setVisibility(dialog.cancelable ? View.VISIBLE : View.GONE);

        // subtitle and hint are each shown only when non-empty. Otherwise the view is set to GONE
        // so it takes no space.
        if (TextUtils.isEmpty(dialog.subtitle)) {
            vProgressSubInfo.setVisibility(View.GONE);
        } else {
            vProgressSubInfo.setVisibility(View.VISIBLE);
            vProgressSubInfo.setText(dialog.subtitle);
        }

        if (TextUtils.isEmpty(dialog.hint)) {
            vProgressThirdInfo.setVisibility(View.GONE);
        } else {
            vProgressThirdInfo.setVisibility(View.VISIBLE);
            vProgressThirdInfo.setText(dialog.hint);
        }

        //设置按钮文字高亮
        btn_1.setTextColor(dialog.showClose ? colorHighLight : colorNormal);
        btn_2.setTextColor(dialog.showIcon ? colorHighLight : colorNormal);

        //设置关闭按钮
        vClose.setVisibility(dialog.autoDismiss ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is this view, so onClick can dispatch by view id. Hiding a button also removes
     * its listener.
     */
    private void showBtn(TextView textView, boolean isShow) {
        textView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        textView.setOnClickListener(isShow ? this : null);
    }

    /**
     * Both shorter constructors chain to the three-argument one, which calls initView.
     */
    public NormalTitleDialog(Context context) {
        this(context, null);
    }

    public NormalTitleDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTitleDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Set through setSelectionListener. While it is null, onClick reports nothing.
     */
    private SelectionListener<T> mListener;

    @Override
    public void setSelectionListener(SelectionListener<T> selectionListener) {
        this.mListener = selectionListener;
    }

    private void initView() {
        // Returns before inflating in the layout editor preview, leaving every view field null.
        if (isInEditMode()) return;
        // attachToRoot is true, so the layout's children are added directly under this view and
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_title_normal, this, true);
        setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        info_tv = (TextView) findViewById(R.id.info_tv);
        info_title = (TextView) findViewById(R.id.info_title);
        info_tv.setGravity(Gravity.CENTER);
        btn_1 = (TextView) findViewById(R.id.btn_1);
        btn_2 = (TextView) findViewById(R.id.btn_2);
        vProgressSubInfo = (TextView) findViewById(R.id.info_sub);
        vProgressThirdInfo = (TextView) findViewById(R.id.info_third);

        line_iv = findViewById(R.id.line_iv);
        vClose = (ImageView) findViewById(R.id.tv_close);
        // The close icon's listener is fixed here. The buttons get theirs in showBtn, depending on
        // type.
        vClose.setOnClickListener(this);

        vProgress = (ProgressBar) findViewById(R.id.progress);

        colorNormal = ResourcesCompat.getColor(getResources(), R.color.c_text_cool, null);
        colorHighLight = ResourcesCompat.getColor(getResources(), R.color.c_text_second_light, null);
    }

    /**
     * The last non-null params given to populate. They are sent back as the data argument of every
     * click callback.
     */
    private T mData;

    @Override
    public void onClick(View v) {
        // Clicks before populate or without a listener are dropped. btn_1 reports 1, btn_2 reports
        // 2 and tv_close reports 3, always with isSelected true.
        if (mListener != null && mData != null) {
            switch (v.getId()) {
                case R.id.btn_1:
                    mListener.onSelectionChanged(mData, true, 1);
                    break;
                case R.id.btn_2:
                    mListener.onSelectionChanged(mData, true, 2);
                    break;
                case R.id.tv_close:
                    mListener.onSelectionChanged(mData, true, 3);
                    break;
            }
        }

    }
}

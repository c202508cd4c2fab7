/*
 * Renders a dialog body from DialogParams with a message, up to two buttons set by type, a
 * progress bar, a subtitle line, a hint line and a close icon. populate stores the params and
 * redraws every part. Taps on btn_1, btn_2 or the close icon report the stored params to the
 * SelectionListener as codes 1, 2 and 3. The close icon gets its click listener at setup, but the
 * buttons get theirs only through showBtn when their type shows them.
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

public class NormalDialog<T extends DialogParams> extends RelativeLayout implements View.OnClickListener, Populatable<T>, Selectable<T>{
    private SelectionListener<T> mListener;
    private T mData;

    /**
     * The other constructors chain here, so initView runs once per instance.
     */
    public NormalDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NormalDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalDialog(Context context) {
        this(context, null);
    }

    private TextView info_tv;//内容
    private TextView btn_1, btn_2;
    private TextView vProgressSubInfo;
    private TextView vProgressThirdInfo;
    private View line_iv;
    ImageView vClose;
    ProgressBar vProgress;

    private void initView() {
        if(isInEditMode()){
            return;
        }
        // 为布局设置内容，默认为基本的布局
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        info_tv = (TextView) findViewById(R.id.info_tv);
        // The message text is centered by code, whatever the layout sets.
        info_tv.setGravity(Gravity.CENTER);
        btn_1 = (TextView) findViewById(R.id.btn_1);
        btn_2 = (TextView) findViewById(R.id.btn_2);
        vProgressSubInfo = (TextView) findViewById(R.id.info_sub);
        vProgressThirdInfo = (TextView) findViewById(R.id.info_third);
        line_iv = findViewById(R.id.line_iv);
        vClose = (ImageView) findViewById(R.id.tv_close);
        vClose.setOnClickListener(this);
        vProgress = (ProgressBar) findViewById(R.id.progress);
        // Both colors are resolved once, so setData only chooses between them.
        colorNormal = ResourcesCompat.getColor(getResources(), R.color.c_text_cool, null);
        colorHighLight = ResourcesCompat.getColor(getResources(), R.color.c_text_second_light, null);
    }

    @Override
    public void populate(T data) {
        // Null leaves the last params in place, so later taps still report them.
        if(data != null) {
            this.mData = data;
            setData(data);
        }
    }

    int colorNormal, colorHighLight;
    private void setData(DialogParams dialogData) {
        // The message row follows showCancel: when it is false, the message text is not shown.
        if(dialogData.showCancel){
            info_tv.setVisibility(View.VISIBLE);
            info_tv.setText(dialogData.message);
        }else {
            info_tv.setVisibility(View.GONE);
        }

        // Empty or null texts fall back to resources. btn_1 uses positiveText or the cancel
        // string, and btn_2 uses negativeText or the confirm string.
        btn_1.setText(TextUtils.isEmpty(dialogData.positiveText) ? getResources().getString(R.string.cancel) : dialogData.positiveText);
        btn_2.setText(TextUtils.isEmpty(dialogData.negativeText) ? getResources().getString(R.string.dialog_confirm) : dialogData.negativeText);
        // Type 0 shows only btn_1 and type 1 only btn_2, each with the single-button background
        // and no line. Type 2 shows both buttons with the dividing line. Any other type has no
        // case, so buttons, backgrounds and line keep their previous state.
        switch (dialogData.type) {
            case 0:
                showBtn(btn_1, true);
                showBtn(btn_2, false);
                btn_1.setBackgroundResource(R.drawable.bg_dialog_one);
                line_iv.setVisibility(View.GONE);
                break;
            case 1:
                showBtn(btn_1, false);
                showBtn(btn_2, true);
                btn_2.setBackgroundResource(R.drawable.bg_dialog_one);
                line_iv.setVisibility(View.GONE);
                break;
            case 2:
                showBtn(btn_1, true);
                showBtn(btn_2, true);
                btn_1.setBackgroundResource(R.drawable.bg_dialog_left);
                btn_2.setBackgroundResource(R.drawable.bg_dialog_right);
                line_iv.setVisibility(View.VISIBLE);
                break;


        }

        // The progress bar is tied to cancelable: it shows only when that flag is true.
        vProgress.setVisibility(dialogData.cancelable ? VISIBLE : GONE);

        // The subtitle and hint rows each show only when their text is non-empty, so a later
        // populate with empty text hides a row shown earlier.
        if(TextUtils.isEmpty(dialogData.subtitle)) {
            vProgressSubInfo.setVisibility(GONE);
        }else {
            vProgressSubInfo.setVisibility(VISIBLE);
            vProgressSubInfo.setText(dialogData.subtitle);
        }

        if(TextUtils.isEmpty(dialogData.hint)) {
            vProgressThirdInfo.setVisibility(GONE);
        }else {
            vProgressThirdInfo.setVisibility(VISIBLE);
            vProgressThirdInfo.setText(dialogData.hint);
        }

        // showClose highlights the text of btn_1, and showIcon does the same for btn_2.
        btn_1.setTextColor(dialogData.showClose ? colorHighLight : colorNormal);
        btn_2.setTextColor(dialogData.showIcon ? colorHighLight : colorNormal);

        // The close icon is visible only when autoDismiss is set. Its click listener stays
        // attached either way.
        vClose.setVisibility(dialogData.autoDismiss ? VISIBLE : GONE);
    }

    private void showBtn(TextView btn, boolean visible){
        btn.setVisibility(visible ? VISIBLE : View.GONE);
        // Removing the listener from a hidden button keeps a button shown by an earlier type from
        // reporting clicks.
        btn.setOnClickListener(visible ? this : null);
    }

    @Override
    public void setSelectionListener(SelectionListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped until a listener is set and populate has stored non-null params.
        if(mListener != null && mData != null) {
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

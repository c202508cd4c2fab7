/*
 * A text field with a delete icon that appears only while there is text and, after a focus change,
 * only while the field has focus. Tapping the icon clears the field, and the resulting text change
 * hides the icon again. populate fills the field, getData returns the trimmed text, and
 * setFixedText locks the field. In a layout editor preview nothing is inflated, so the view fields
 * stay null.
 */
package com.zb.android.fanba.usercenter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zb.android.fanba.R;

import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class EditDelView extends LinearLayout implements View.OnClickListener, Populatable<String>, Selectable<String> {

    SelectionListener<String> mListener;
    EditText vContent;
    ImageView vDel;


    public EditDelView(Context context) {
        super(context);
        init();
    }

    public EditDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditDelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.item_edit_del, this);
            vContent = (EditText) findViewById(R.id.content);
            vDel = (ImageView) findViewById(R.id.del);
            vDel.setOnClickListener(this);
            vContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on every edit whether the field has focus or not. Checking the current
                    // visibility avoids redundant setVisibility calls.
                    if (charSequence.length() > 0 && vDel.getVisibility() != VISIBLE) {
                        vDel.setVisibility(VISIBLE);
                    } else if (charSequence.length() == 0 && vDel.getVisibility() == VISIBLE) {
                        vDel.setVisibility(GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            vContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Losing focus always hides the icon. Gaining focus shows it only if the field
                    // holds text.
                    if (!b && vDel.getVisibility() == VISIBLE) {
                        vDel.setVisibility(GONE);
                    } else if (b && vDel.getVisibility() == GONE && vContent.length() > 0) {
                        vDel.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.del == view.getId()) {
            // Setting empty text fires onTextChanged with length 0, which is what hides the icon.
            vContent.setText("");
        }
    }

    @Override
    public void populate(String data) {
        if (TextUtils.isEmpty(data)) {
            vContent.setText("");
        } else {
            vContent.setText(data);
            vContent.requestFocus();
            vContent.setSelection(data.length());
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<String> listener) {

    }


    public String getData() {
        // Leading and trailing spaces are dropped, so "  a b " returns "a b" and whitespace-only
        // input returns "".
        return vContent.getText().toString().trim();
    }

    public EditText getEditText() {
        return vContent;
    }

    /**
     * 设置固定的文本信息 (不可编辑)
     */
    public void setFixedText(String info){
        // No effect before inflation or for empty info. Otherwise the field is disabled and the
        // icon hidden. Nothing in this class re-enables it.
        if(vContent !=null && !TextUtils.isEmpty(info)){
            vContent.setText(info);
            vContent.setEnabled(false);
            vDel.setVisibility(View.GONE);
        }
    }
}

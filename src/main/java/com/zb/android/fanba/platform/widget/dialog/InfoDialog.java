/*
 * Shows a title and a message with a close icon. The message is rendered as HTML or as plain text
 * depending on the params' checked flag. populate stores the params and fills the views, and
 * tapping the close icon reports the stored params to the SelectionListener with code 2.
 */
package com.zb.android.fanba.platform.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.DialogParams;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class InfoDialog<T extends DialogParams> extends RelativeLayout implements View.OnClickListener, Populatable<T>, Selectable<T>{

    HtmlTextView vHtmlText;
    TextView vTitle;
    TextView vContent;
    ImageView vClose;
    T mData;
    public InfoDialog(Context context) {
        super(context);
        init();
    }

    public InfoDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfoDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    SelectionListener<T> mListener;
    public void init() {
        if(isInEditMode()) {
            return;
        }
        inflate(getContext(), R.layout.dialog_info, this);
        // Width fills the parent while height wraps the content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        vTitle = (TextView) findViewById(R.id.title);
        vContent = (TextView) findViewById(R.id.content);
        vClose = (ImageView) findViewById(R.id.tv_close);
        vClose.setOnClickListener(this);
        vHtmlText = (HtmlTextView) findViewById(R.id.html_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_close:
                if(mListener != null) {
                    // Only the listener is checked, so a tap before populate, or after
                    // populate(null), reports null data.
                    mListener.onSelectionChanged(mData, true, 2);
                }
                break;
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(T data) {
        // The data is stored before the null check, so populate(null) clears it but keeps the old
        // text on screen.
        mData = data;
        if(data != null) {
            vTitle.setText(data.title);
            if(data.checked) {
                // Images referenced in the HTML are loaded through an HtmlHttpImageGetter bound to
                // the same view. The plain TextView is hidden so that only one form of the message
                // shows.
                vHtmlText.setHtml(data.message, new HtmlHttpImageGetter(vHtmlText));
                vHtmlText.setVisibility(VISIBLE);
                vContent.setVisibility(GONE);
            }else {
                vContent.setText(data.message);
                vHtmlText.setVisibility(GONE);
                vContent.setVisibility(VISIBLE);
            }
        }
    }
}

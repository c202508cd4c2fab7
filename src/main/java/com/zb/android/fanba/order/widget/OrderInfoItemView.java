/*
 * Shows the agreement checkbox of an order page beside a line of text that holds two tappable
 * links. populate copies the model's agreed flag into the checkbox. It also makes two fixed
 * character ranges of fb_agreement_free_buy clickable, each opening its own agreement web page.
 * Tapping the checkbox flips the model's flag, saves consent in UserPrefs when the flag turns on,
 * and posts a SwitchEvent with the new value. getSelected reports the same flag.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

import unnamed.EventMessages;
import unnamed.IntentNavigator;
import unnamed.EventBusHelper;
import android.support.annotation.Nullable;
import unnamed.Populatable;
import unnamed.UserPrefs;

public class OrderInfoItemView extends FrameLayout
        implements View.OnClickListener, Populatable<OrderInfoItemView.AgreementModel> {

    private CheckBox cbAgreement;
    private TextView tvMenuName;

    private AgreementModel model;

    public OrderInfoItemView(Context context) {
        this(context, null);
    }

    public OrderInfoItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.fb_order_info_item, this);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
    }

    @Override
    public void populate(AgreementModel data) {
        model = data;
        if (model != null) {
            // The model's agreed flag is the value that counts. onClick sets the checkbox from it
            // again after each flip.
            cbAgreement.setChecked(model.agreed);
            cbAgreement.setOnClickListener(this);

            String usageInstruction = getContext().getString(R.string.fb_agreement_free_buy);
            SpannableString spannable = new SpannableString(usageInstruction);
            // The links cover fixed offsets 53 to 66 and 111 to 124, with the end excluded. The
            // string resource must be at least 124 characters long; a shorter text makes setSpan
            // throw, and reworded text moves the links onto other words.
            spannable.setSpan(new ClickableLinkSpan(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentNavigator.openAltWebPage(getContext(), R.string.fb_agreement_txs, "agree/useragree-txs.html");
                }
            }), 53, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ClickableLinkSpan(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentNavigator.openAltWebPage(getContext(), R.string.fb_agreement_user_info, "agree/explain.html");
                }
            }), 111, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvMenuName.setText(spannable);
            // LinkMovementMethod is what lets taps on the TextView reach each ClickableSpan's
            // onClick.
            tvMenuName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public AgreementModel getModel() {
        return model;
    }

    public boolean getSelected() {
        return model != null && model.agreed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_agreement: {
                if (model != null) {
                    model.agreed = !model.agreed;
                    // Consent is only ever saved as true here. Unchecking changes the model and
                    // the event but leaves the stored preference as it was.
                    if (model.agreed)
                        UserPrefs.setAgreed(getContext(), true);
                    cbAgreement.setChecked(model.agreed);

                    EventBusHelper.post(new EventMessages.SwitchEvent(model.agreed));
                }
            }
            break;
        }
    }

    /**
     * Turns a View.OnClickListener into a span, and draws the link in c_text_orange with no
     * underline.
     */
    class ClickableLinkSpan extends ClickableSpan {
        private final OnClickListener listener;

        public ClickableLinkSpan(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.c_text_orange, null));
        }
    }

    public static class AgreementModel {
        public boolean agreed;
        public String label;

        public AgreementModel(boolean agreed, String label) {
            this.agreed = agreed;
            this.label = label;
        }
    }

}

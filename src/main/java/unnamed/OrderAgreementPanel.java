/*
 * Shows the agreement checkbox and its text on the order page and keeps them in step with a shared
 * AgreementState. initData copies the agreed flag into the checkbox and turns two ranges of the
 * text into links that open web pages. Each checkbox tap flips the flag in that same state object
 * and stores agreement in UserPrefs when the flag becomes true. It also posts a SwitchEvent so
 * that other parts of the page can react.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zb.android.fanba.R;

public class OrderAgreementPanel extends BaseOrderPanel implements View.OnClickListener {

    private AgreementState state;

    private CheckBox agreementCheck;

    private TextView agreementText;

    public OrderAgreementPanel(Context context, ViewGroup parent, AgreementState state) {
        super(context, parent, R.layout.fb_order_info_item);
        // The caller's object itself is kept, so flag changes are seen by whoever holds it and
        // through getState.
        this.state = state;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.agreementCheck = (CheckBox) view.findViewById(R.id.cb_agreement);
        this.agreementText = (TextView) view.findViewById(R.id.tv_menu_name);
    }

    @Override
    protected void initData() {
        // With a null state nothing is bound: there is no checkbox listener and no agreement text.
        if (this.state != null) {
            this.agreementCheck.setChecked(this.state.agreed);
            this.agreementCheck.setOnClickListener(this);

            String txt = getContext().getString(R.string.fb_agreement_free_buy);
            SpannableString spannableString = new SpannableString(txt);
            // The spans use fixed character offsets, 53 to 66 and 111 to 124. The string resource
            // must therefore be at least 124 characters long, and the linked words must sit at
            // those positions.
            spannableString.setSpan(new ListenerClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openAltWebPage(getContext(),R.string.fb_agreement_txs,"agree/useragree-txs.html");
                }
            }), 53, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ListenerClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openAltWebPage(getContext(),R.string.fb_agreement_user_info,"agree/explain.html");
                }
            }), 111, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.agreementText.setText(spannableString);
            // LinkMovementMethod passes taps inside the text on to the ClickableSpans; without it
            // the links would not respond.
            this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public AgreementState getState() {
        return state;
    }

    @Override
    public void bindArguments(Argument... arguments) {

    }

    public boolean isAgreed() {
        // Returns false when no state was given.
        return this.state != null && this.state.agreed;
    }

    /**
     * A non-static inner class, so that updateDrawState can reach getContext for the colour
     * resource.
     */
    class ListenerClickableSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ListenerClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn without an underline, in the c_text_orange colour.
            ds.setUnderlineText(false);
            ds.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.c_text_orange, null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_agreement:
                if(this.state != null) {
                    // Turning agreement off is not written to UserPrefs; only the true value is
                    // stored.
                    this.state.agreed = !this.state.agreed;
                    if(this.state.agreed)
                    {
                        UserPrefs.setAgreed(getContext(),true);
                    }
                    // Set again explicitly so the checkbox matches state.agreed after each toggle.
                    this.agreementCheck.setChecked(this.state.agreed);
                    EventBusHelper.post(new EventMessages.SwitchEvent(this.state.agreed));
                }
                break;
        }
    }

    /**
     * Passed in by the caller. The panel reads agreed and also writes it in place.
     */
    public static class AgreementState extends Argument {

        public boolean agreed;
        public String text;

        public AgreementState(boolean agreed, String text) {
            this.agreed = agreed;
            this.text = text;
        }
    }
}

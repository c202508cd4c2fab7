/*
 * Shows a list of EquityDao entries in a dialog: onCreate inflates the layout, binds views with
 * ButterKnife, fills equityContentLl and registers the dialog on the event bus. A single entry is
 * drawn by EquitySingleView and several by one EquityMoreView holding the whole list. The close
 * button or any RefreshEvent dismisses the dialog, and dismiss also unregisters it, so
 * registration lasts from onCreate to the first dismissal.
 */
package com.zb.android.fanba.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.EquityDao;
import com.zb.android.fanba.main.view.EquityMoreView;
import com.zb.android.fanba.main.view.EquitySingleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseDialog;
import unnamed.EventBusHelper;
import unnamed.EventMessages;

public class EquityDialog extends BaseDialog {

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.equity_content_ll)
    LinearLayout equityContentLl;

    private List<EquityDao> equities;

    /**
     * The list reference is stored as given and only read when onCreate runs.
     */
    public EquityDialog(Context context, List<EquityDao> equities) {
        super(context, R.style.base_dialog);
        this.equities = equities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fb_main_equity_dialog, null);
        setContentView(view);
        // Binding must come after setContentView and before showEquities, which writes into
        // equityContentLl.
        ButterKnife.bind(this, view);
        showEquities(getContext());
        EventBusHelper.registerIfNeeded(this);
    }

    /**
     * Null or empty input returns early and leaves the layout as inflated. For example, one entry
     * takes the single-view branch, while three entries go as one list to EquityMoreView.
     */
    private void showEquities(Context context) {
        if (equities == null || equities.isEmpty())
            return;
        int size = equities.size();
        // Clearing first keeps a repeated call from stacking a second equity view under the first.
        equityContentLl.removeAllViews();
        if (size == 1) {
            EquitySingleView equitySingleView = new EquitySingleView(context);
            equityContentLl.addView(equitySingleView);
            equitySingleView.setData(equities.get(0));

        } else if (size > 1) {
            EquityMoreView equityMoreView = new EquityMoreView(context);
            equityContentLl.addView(equityMoreView);
            equityMoreView.setData(equities);
        }
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.RefreshEvent event) {
        // Any non-null RefreshEvent closes the dialog, whatever it carries.
        if (event != null)
            dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal unregisters this dialog, including the close button and a refresh event.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

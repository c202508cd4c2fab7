/*
 * Dialog that shows a fixed explanation layout with a close button. It is 275dp wide, and its
 * height is capped at 65% of the screen once the content has been laid out. onCreate inflates and
 * attaches the view, clears the window frame's padding and background, then posts a resize that
 * runs after the first layout pass.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zb.android.fanba.R;

public class ScanCodeExplainDialog extends BaseDialog implements View.OnClickListener {

    public ScanCodeExplainDialog(Context context) {
        super(context);
    }

    public ScanCodeExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ScanCodeExplainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated with no parent, so its size comes from the layout params passed to
        // setContentView below.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fb_scancode_explain_dialog, null);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);

        // The width is fixed in dp and converted to pixels; the height starts as wrap content.
        getWindow().setContentView(contentView, new ViewGroup.LayoutParams(DeviceUtils.dipToPx(275.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View dialogView = getWindow().getDecorView();
        // Removing the decor padding and background lets the layout's own background set the
        // visible shape.
        if (dialogView != null) {
            dialogView.setPadding(0, 0, 0, 0);
            dialogView.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.c_transparent, null));
        }
        // Posting defers the measurement until contentView has real dimensions; read directly in
        // onCreate they would still be zero.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // For example, on a 2000 px screen the limit is 1300 px, so 1500 px of content is
                // shown at 1300 px.
                int maxHeight = (int) (DeviceUtils.getScreenHeight() * 0.65f);
                int height = Math.min(contentView.getHeight(), maxHeight);
                getWindow().setLayout(contentView.getWidth(), height);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so no other id reaches it.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}

/*
 * Shows the user's coupons in a bottom-anchored dialog through CouponChildAdapter. It can
 * pre-select the coupon that is currently chosen. Every row tap is passed unchanged to the
 * caller's AdapterView listener, and then the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.entity.MyCouponDao;

import java.util.List;

public class MyCouponDialog extends BaseDialog {

    public MyCouponDialog(Context context, List<MyCouponDao> coupons, MyCouponDao currentCoupon, final AdapterView.OnItemClickListener listener) {
        super(context, R.style.DialogDefaultStyle);

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_list, null);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        CouponChildAdapter adapter = new CouponChildAdapter(context, coupons);
        ListView listView = (ListView) findViewById(R.id.lv_coupon_list);
        listView.setAdapter(adapter);
        // Pre-selection happens only when currentCoupon is actually in the list. Both contains and
        // indexOf rely on MyCouponDao.equals, so a caller passing an equal but distinct object
        // still gets its row selected.
        if (currentCoupon != null && coupons != null && !coupons.isEmpty() && coupons.contains(currentCoupon)) {
            adapter.setSelectedIndex(coupons.indexOf(currentCoupon), false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The raw click arguments are passed on, so the caller must map the position
                    // back to its own coupons list.
                    listener.onItemClick(parent, view, position, id);
                }
                // Closes on any row tap, after the listener has run.
                dismiss();
            }
        });

        // Same bottom-sheet window setup: gravity at the bottom, full width and content height.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

}

/*
 * Shows a coupon list as a dialog anchored to the bottom of the screen and reports row taps
 * through OnCouponSelectedListener. The caller's list is handed to a MultiTypeAdapter after its
 * first entry is flagged isFirst. The same list is looked up by click position to find the tapped
 * coupon. The dialog closes on the close icon, on a tap outside, or after a tap on a coupon whose
 * isCanUse is true.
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
import com.zb.android.fanba.store.model.CouponDao;

import java.util.List;

public class CouponSelectDialog extends BaseDialog {
    public CouponSelectDialog(Context context, List<CouponDao> couponDaoList,final OnCouponSelectedListener listener) {
        super(context, R.style.DialogDefaultStyle);

        // Final alias so the anonymous click listener can reach the list. It refers to the
        // caller's list, so later changes made by the caller show up in click lookups.
        final List<CouponDao> coupons = couponDaoList;

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_list, null);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MultiTypeAdapter<CouponDao> adapter = new MultiTypeAdapter<>(context, 2,2);

        ListView listView = (ListView) findViewById(R.id.lv_coupon_list);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Sets isFirst on the caller's own first coupon object, so the flag stays on that object
        // after the dialog closes. An empty or null list skips this step.
        if(couponDaoList!=null&&couponDaoList.size()>0){
            couponDaoList.get(0).isFirst = true;
        }
        adapter.addItems(couponDaoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is used directly as an index into the list, which relies on the
                    // adapter's rows being in the same order as the list.
                    listener.onItemClick(coupons.get(position), position);
                }
                // The listener is told about every tap, but the dialog stays open for a coupon
                // that cannot be used, so the user can pick again.
                if (coupons.get(position).isCanUse) {
                    dismiss();
                }
            }
        });

        // Places the window at the bottom edge, full width and as tall as its content, so it
        // behaves like a bottom sheet.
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

    public interface OnCouponSelectedListener {
        void onItemClick(CouponDao couponDao, int position);
    }
}

/*
 * Contract for one row of an ItemTypeAdapter: its layout id doubles as the view type, and it
 * builds a holder, binds it with payloads, and hears recycling.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;


public interface AdapterItem<VH extends RecyclerView.ViewHolder> {
    @LayoutRes
    int getLayoutId();

    VH createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent);

    void bind(ItemTypeAdapter adapter, VH holder, int position, List payloads);

    void onViewRecycled();
}

/*
 * A row type for ItemTypeAdapter that shows the item_gray_line layout as a divider. It holds no
 * data and bindGrayLine does nothing, so every row looks the same.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zb.android.fanba.R;

import java.util.List;

/**
 * 说明：灰度分割线
 */

public class GrayLineAdapter extends BaseAdapterItem {

    public GrayLineAdapter(String type){
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gray_line;
    }

    public GrayLineViewHolder inflateHolder(final ItemTypeAdapter host,LayoutInflater layoutInflater ,ViewGroup parent){
        // The row is inflated without attaching, since the RecyclerView adds it to parent itself.
        return new GrayLineViewHolder(layoutInflater.inflate(getLayoutId(), parent,false),host);
    }

    public void bindGrayLine(final ItemTypeAdapter host ,GrayLineViewHolder headHolder, int position, List payloads){

    }

    /**
     * This holder adds no fields; it only passes the root and host to BaseViewHolder2.
     */
    static class GrayLineViewHolder extends BaseViewHolder2 {

        public GrayLineViewHolder(View root,ItemTypeAdapter host) {
            super(root,host);
        }
    }

    @Override
    public void bind(ItemTypeAdapter host ,RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast throws ClassCastException unless holder came from this item's createViewHolder.
        bindGrayLine(host,(GrayLineAdapter.GrayLineViewHolder) holder,position,payloads);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ItemTypeAdapter host ,LayoutInflater layoutInflater ,ViewGroup parent) {
        return inflateHolder(host,layoutInflater,parent);
    }
}

package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder base that receives the owning adapter but does not store it.
 */
public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView, ItemTypeAdapter adapter) {
        super(itemView);
    }
}

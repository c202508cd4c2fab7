/*
 * Refresh and load-more tab whose content is a RecyclerView. Paging and load modes come from
 * BaseRLMTab, and this class supplies the pull-to-refresh container.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;
import com.zb.android.library.ui.loadmore.RefreshLoadMoreRecycleView;
import com.zb.android.library.ui.loadmore.tab.BaseRLMTab;

public class RecyclerLoadMoreTab extends BaseRLMTab<RecyclerView> {

    public RecyclerLoadMoreTab(Context context, LoadMode pullFromWhere, PagingConfig pagingConfig, int delayResultTime) {
        super(context, pullFromWhere, pagingConfig, delayResultTime);
    }

    @Override
    public RefreshLoadMorePtrBase createPtrView(Context context) {
        // Built in code from the context alone, while the ListView tab inflates its container from
        // a layout.
        RefreshLoadMoreRecycleView recycleView = new RefreshLoadMoreRecycleView(context);
        return recycleView;
    }

    @Override
    public void setPtrView(RefreshLoadMorePtrBase ptrView) {
        super.setPtrView(ptrView);
    }

    @Override
    public void setContentView(RecyclerView contentView) {
        super.setContentView(contentView);
    }
}

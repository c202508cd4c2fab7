/*
 * Refresh and load-more tab whose content is a ListView. Paging, delay and load-mode handling come
 * from BaseRLMTab, and this class only supplies the pull-to-refresh container.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zb.android.library.ui.loadmore.RefreshLoadMoreListView;
import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;
import com.zb.android.library.ui.loadmore.tab.BaseRLMTab;

import com.zb.android.library.R;

public class ListLoadMoreTab extends BaseRLMTab<ListView> {

    public ListLoadMoreTab(Context context, LoadMode pullFromWhere, PagingConfig pagingConfig, int delayResultTime) {
        super(context, pullFromWhere, pagingConfig, delayResultTime);
    }

    @Override
    public RefreshLoadMorePtrBase createPtrView(Context context) {
        // Inflating with a null parent leaves the root's layout params unapplied until the view is
        // added. The cast requires the layout's root to be a RefreshLoadMoreListView.
        return (RefreshLoadMoreListView) LayoutInflater.from(context).inflate(R.layout.lib_ui_ptrlistview, null);
    }

    @Override
    public void setPtrView(RefreshLoadMorePtrBase ptrView) {
        super.setPtrView(ptrView);
    }

    @Override
    public void setContentView(ListView contentView) {
        super.setContentView(contentView);
    }
}

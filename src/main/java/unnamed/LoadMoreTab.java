/*
 * Contract for a tab that pairs a pull-to-refresh container with content of type T, and exposes
 * refresh and load-more hooks, a load-complete signal, a range setting and a refresh count.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;


public interface LoadMoreTab<T extends View> {

    RefreshLoadMorePtrBase createPtrView(Context context);

    void setRange(int min, int max);

    void setContentView(T contentView);

    void setPtrView(RefreshLoadMorePtrBase ptrView);

    void setLoadMoreEnabled(boolean enable);

    Context getContext();

    int getRefreshCount();

    RefreshLoadMorePtrBase getPtrView();

    void onRefresh();

    void onLoadMore();

    void onLoadComplete();
}

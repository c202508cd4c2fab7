package unnamed;


/**
 * Load-outcome listener that also reports whether the current load is a refresh or a load-more.
 */
public interface RefreshLoadCallback extends LoadStateListener {

    boolean isLoadMore();

    boolean isRefresh();
}

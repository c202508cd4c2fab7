package unnamed;


/**
 * Paging state: page index, size and start page, plus counts and a has-more flag.
 */
public interface PagingConfig {
    int getPageIndex();

    void setPageIndex(int pageIndex);

    int getPageSize();

    void setPageSize(int pageSize);

    int getStartPage();

    void setStartPage(int startPage);

    int getPageCount();

    int getCurrentPage();

    int getTotalCount();

    int getLoadCount();

    boolean isHasMore();

    void reset();
}

package unnamed;


/**
 * Paging state: start, current and next page, page size, the counts that end paging, and a has-more
 * flag.
 */
public interface PagingConfig {
    int getPages();

    void setPages(int pages);

    int getTotalCount();

    void setTotalCount(int totalCount);

    int getSelfCount();

    void setSelfCount(int selfCount);

    int getCurrentPage();

    int getStartPage();

    int getPageSize();

    int nextPage();

    boolean isHasMore();

    void reset();
}

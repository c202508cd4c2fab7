/*
 * Tracks the paging position for a load-more list and decides whether another page exists. It uses
 * one of three rules, chosen by whichever of setPages, setTotalCount or setSelfCount was called
 * last. nextPage advances only while isHasMore is true, and reset returns to the start page for a
 * refresh.
 */
package com.zb.android.library.ui.loadmore;

import unnamed.PagingConfig;

/**
 * 分页加载辅助类
 */
public class PageLoadHelper implements PagingConfig {

    /**
     * 默认起始页 1
     */
    public static final int DEFAULT_START_PAGE = 1;

    /**
     * 默认每页大小 10
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Rule used until one of the count setters switches it. The constructor replaces it with the
     * caller's choice.
     */
    public static final PageCount DEFAULT_PAGE_COUNT = PageCount.PC_PAGE;

    /**
     * 页数计算方式
     */
    public enum PageCount {
        PC_PAGE,    //页数
        PC_COUNT,   //数据总量
        PC_SELF     //由自己的方法计算
    }

    //页数计算方式
    private PageCount pageCountType = DEFAULT_PAGE_COUNT;

    private int startPage = DEFAULT_START_PAGE;     //起始页
    private int pageSize = DEFAULT_PAGE_SIZE;       //每页大小
    /**
     * Field initialisers run before the constructor body, so both fields start from
     * DEFAULT_START_PAGE rather than the constructor's startPage. reset() sets them from
     * startPage.
     */
    private int currentPage = startPage;            //当前页
    private int loadedPage = currentPage;           //已加载页

    private int pages;                              //总页数
    private int totalCount;                         //总数据量
    private int selfCount;                          //当前加载数量

    public PageLoadHelper(PageCount pageCountType, int startPage, int pageSize) {
        this.pageCountType = pageCountType;
        this.startPage = startPage;
        this.pageSize = pageSize;
    }

    @Override
    public void setPages(int pages) {
        // Each setter also switches the rule isHasMore uses, so the most recent kind of count
        // reported decides.
        this.pages = pages;
        this.pageCountType = PageCount.PC_PAGE;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        this.pageCountType = PageCount.PC_COUNT;
    }

    @Override
    public void setSelfCount(int selfCount) {
        this.selfCount = selfCount;
        this.pageCountType = PageCount.PC_SELF;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getPages() {
        return pages;
    }

    @Override
    public int getSelfCount() {
        return selfCount;
    }

    /**
     * 获取当前页
     */
    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 默认起始页
     */
    @Override
    public int getStartPage() {
        // The startPage given to the constructor.
        return startPage;
    }

    /**
     * 每页大小
     */
    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 是否还有更多
     */
    @Override
    public boolean isHasMore() {
        boolean isMore = true;

        // Examples with pageSize 10. PC_COUNT with totalCount 25 reports more at currentPage 2 (20
        // < 25) and none at 3 (30 >= 25). PC_SELF with selfCount 7 reports none, since 7 < 10.
        // PC_PAGE reports more while currentPage does not exceed pages.
        switch (pageCountType) {
            case PC_PAGE:
                if (currentPage > pages) {
                    isMore = false;
                }
                break;
            case PC_COUNT:
                if (currentPage * pageSize >= totalCount) {
                    isMore = false;
                }
                break;
            case PC_SELF:
                if (selfCount < pageSize) {
                    isMore = false;
                }
                break;
            default:
                isMore = false;
                break;
        }

        return isMore;
    }

    /**
     * 获取加载的页数
     */
    @Override
    public int nextPage() {
        // When there is no more data, the page is not advanced and the current page is returned
        // again.
        if (isHasMore()) {
            loadedPage = loadedPage + 1;
            currentPage = loadedPage;
        }
        return currentPage;
    }

    /**
     * 页码重置为起始页
     */
    @Override
    public void reset() {
        currentPage = startPage;
        loadedPage = currentPage;
        // In PC_SELF mode isHasMore is false after this until setSelfCount reports a new count.
        selfCount = 0;
    }
}

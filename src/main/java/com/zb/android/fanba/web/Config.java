/*
 * Serializable holder of four display flags (on by default), a fixed-title switch with its text,
 * and a local switch with a URL and an HTML string. Each setter assigns one field and returns
 * this, so a caller can build the whole object in one chained expression and pass it through an
 * Intent or Bundle as a Serializable extra.
 */
package com.zb.android.fanba.web;

import java.io.Serializable;

public class Config implements Serializable {
    public boolean showTitleBar = true;
    public boolean showProgress = true;
    public boolean showClose = true;
    public boolean showRefresh = true;

    public boolean isFixTitle = false;
    public String fixTitle;

    public boolean isLocal = false;
    public String url;
    public String html;

    public Config showTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        return this;
    }

    public Config showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public Config showClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public Config showRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
        return this;
    }

    public Config isFixTitle(boolean isFixTitle) {
        this.isFixTitle = isFixTitle;
        return this;
    }

    public Config isLocal(boolean isLocal) {
        this.isLocal = isLocal;
        return this;
    }

    public Config setFixTitle(String fixTitle) {
        this.fixTitle = fixTitle;
        return this;
    }

    public Config setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Stores the value into html; no field is named data.
     */
    public Config setData(String html) {
        this.html = html;
        return this;
    }

}

/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer of every SmartRefreshLayout that has none of its own. */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}

/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.api;

/** Handed to headers and footers in onInitialized; nothing here calls into it. */
public interface RefreshKernel {
}

/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while the content is pulled; this stand-in always translates it. */
public enum SpinnerStyle {
    /**
     * The library also has Scale, FixedBehind and FixedFront.
     */
    Translate
}

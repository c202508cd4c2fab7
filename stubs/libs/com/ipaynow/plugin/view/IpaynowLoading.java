/*
 * Stand-in for the loading view type the ipaynow plugin takes (getDefaultLoading /
 * setCustomLoading), which no registry serves. Written from this app's callers
 * (IpaynowPayHelper, LoadingViewWrapper); only what they use.
 */
package com.ipaynow.plugin.view;

/** The progress display shown while the plugin works. */
public interface IpaynowLoading {

    void show();

    boolean isShowing();

    void setMessage(String message);

    /** Returns the loading view the plugin should use. */
    Object attach();
}

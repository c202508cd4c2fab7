package com.zb.android.library.ui.pullrefresh;

/**
 * Contract for the header or footer that follows pull and refresh progress.
 */
public interface ILoadingLayout
{

    /**
     * Get the current state of this Layout.
     *
     * @return - The current State.
     */
    public State getState();

    /**
     * Call to set the current State of this Layout.
     * This will allow the Layout to update it's state.
     *
     * @param state - State to set.
     */
    public void setState(State state);

    /**
     * Call this when the Pull-to-Refresh view is being Pulled. This allows
     * the Layout to take an appropriate action, such as show an animation.
     *
     * @param scaleOfLayout - float < 1.0f;
     */
    public void onPull(float scaleOfLayout);

    /**
     * Get the size of the content layout.
     *
     * @return - int size of the content-layout in pixels.
     */
    public int getContentSize();

    /**
     * Lifecycle states of a loading layout. NONE is only the initial value; RESET is the idle
     * state after it.
     */
    public static enum State
    {
        /**
         * Initial state
         */
        NONE,

        /**
         * View state
         */
        RESET,

        /**
         * When the UI is in a state which ready to refresh
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is in a state which ready to refresh by releasing
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing
         */
        REFRESHING,

        /**
         * Deprecated; REFRESHING covers the loading case.
         */
        @Deprecated
        LOADING,

        /**
         * When there is no more data from server side
         */
        NO_MORE_DATA
    }
}

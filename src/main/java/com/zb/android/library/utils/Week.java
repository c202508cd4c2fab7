package com.zb.android.library.utils;

/**
 * Day of the week that DateUtils.getWeek gives for a date.
 */
public enum Week {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}

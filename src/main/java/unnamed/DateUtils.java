/*
 * Static date helpers built around a set of DateStyle patterns. Strings are read by first
 * detecting which pattern fits, then shifted, reformatted or split into fields, and written back
 * in the same or another style. Detection tries every style not marked show-only, and when several
 * match, pickBestDate chooses among the parsed instants. All parsing and formatting goes through
 * one per-thread SimpleDateFormat that is re-patterned on each use. Parse and format failures are
 * swallowed and come back as null, 0 or -1.
 */
package unnamed;

import com.zb.android.library.utils.DateStyle;
import com.zb.android.library.utils.Week;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils {

    private static final ThreadLocal<SimpleDateFormat> FORMAT_CACHE = new ThreadLocal<>();
    private static final Object LOCK = new Object();

    // One format instance per thread, re-patterned on every call
    private static SimpleDateFormat getFormat(String pattern) throws RuntimeException {
        // The format is created on a thread's first call with lenient parsing off, so out-of-range
        // fields such as a month of 13 fail to parse instead of rolling over.
        SimpleDateFormat sdf = FORMAT_CACHE.get();
        if (sdf == null) {
            synchronized (LOCK) {
                if (sdf == null) {
                    sdf = new SimpleDateFormat(pattern);
                    sdf.setLenient(false);
                    FORMAT_CACHE.set(sdf);
                }
            }
        }
        // Because the instance is shared, a caller must finish with the returned format before
        // calling getFormat again on the same thread. An invalid pattern throws here, and every
        // caller catches that.
        sdf.applyPattern(pattern);
        return sdf;
    }

    /**
     * A null date gives 0. The calendar uses the default time zone and locale.
     */
    private static int getCalendarField(Date date, int field) {
        int result = 0;
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
            result = calendar.get(field);
        }
        return result;
    }

    /**
     * Round-trips a string: detects its style, parses it, shifts the field, and formats it back in
     * the detected style, so the output keeps the input's layout. It returns null when no style
     * matches.
     */
    private static String addToDateString(String date, int field, int unit) {
        String result = null;
        DateStyle style = detectDateStyle(date);
        if (style != null) {
            Date d = parseDate(date, style);
            result = formatDate(addToDate(d, field, unit), style);
        }
        return result;
    }

    /**
     * Calendar.add carries into larger fields and clamps the day, so Jan 31 plus one month gives
     * the last day of February. A null date gives null.
     */
    private static Date addToDate(Date date, int field, int unit) {
        Date result = null;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(field, unit);
            result = calendar.getTime();
        }
        return result;
    }

    // Picks the pair of timestamps closest to each other and returns the one with the larger magnitude
    private static Date pickBestDate(List<Long> dateDiffList) {
        // Example: candidates 1000, 5000 and 5200 give gaps 4000, 4200 and 200. The closest pair
        // is (5000, 5200), and 5200 wins on magnitude. A single candidate is returned as is.
        long result = 0;
        Map<Long, long[]> diffDateMap = new HashMap<>();
        List<Long> minList = new ArrayList<>();
        if (dateDiffList != null && dateDiffList.size() > 0) {
            if (dateDiffList.size() > 1) {
                for (int i = 0; i < dateDiffList.size(); i++) {
                    for (int j = i + 1; j < dateDiffList.size(); j++) {
                        long diff = Math.abs(dateDiffList.get(i) - dateDiffList.get(j));
                        minList.add(diff);
                        long[] d = new long[]{dateDiffList.get(i), dateDiffList.get(j)};
                        // When two pairs share a gap, the later pair overwrites the earlier one in
                        // the map.
                        diffDateMap.put(diff, d);
                    }
                }
                long min = -1L;
                if (!minList.isEmpty()) {
                    min = minList.get(0);
                    for (int i = 1; i < minList.size(); i++) {
                        if (min > minList.get(i)) {
                            min = minList.get(i);
                        }
                    }
                }
                if (min != -1L) {
                    long[] minArr = diffDateMap.get(min);
                    result = minArr[1];
                    if (minList.size() > 0) {
                        if (Math.abs(minArr[0]) > Math.abs(result)) {
                            result = minArr[0];
                        }
                    } else {
                        result = 0;
                    }
                }
            } else {
                result = dateDiffList.get(0);
            }
        }
        // An empty or null list gives null, and so does a picked instant of exactly 0 ms.
        return result != 0 ? new Date(result) : null;
    }

    public static boolean isDate(String date) {
        // True only when some style parses the whole string.
        return date != null && detectDateStyle(date) != null;
    }

    public static DateStyle detectDateStyle(String date) {
        DateStyle result = null;
        Map<Long, DateStyle> diffStyleMap = new HashMap<>();
        List<Long> dateDiffList = new ArrayList<>();
        for (DateStyle style : DateStyle.values()) {
            if (style.isShowOnly()) {
                continue;
            }
            Date d = null;
            if (date != null) {
                try {
                    // parse(String, ParsePosition) returns null rather than throwing on a
                    // mismatch. The index check then rejects matches that leave trailing
                    // characters, so a pattern that covers only a prefix of the input does not
                    // count.
                    ParsePosition pos = new ParsePosition(0);
                    d = getFormat(style.getValue()).parse(date, pos);
                    if (pos.getIndex() != date.length()) {
                        d = null;
                    }
                } catch (Exception e) {
                }
            }
            if (d != null) {
                dateDiffList.add(d.getTime());
                // If two styles parse to the same instant, the later style in DateStyle.values()
                // replaces the earlier one for that key.
                diffStyleMap.put(d.getTime(), style);
            }
        }
        Date bestDate = pickBestDate(dateDiffList);
        if (bestDate != null) {
            // The chosen instant maps back to the style that produced it. A null input parses
            // under no style and yields null.
            result = diffStyleMap.get(bestDate.getTime());
        }
        return result;
    }

    public static Date parseDateAuto(String strDate) {
        DateStyle dateStyle = detectDateStyle(strDate);
        // Null when no style fits, because parseDate with a null style returns null.
        return parseDate(strDate, dateStyle);
    }

    public static Date parseDate(String date, String pattern) {
        Date result = null;
        if (date != null) {
            try {
                // Unlike detectDateStyle, this parse accepts a matching prefix and ignores
                // trailing characters. A mismatch or a bad pattern is caught and gives null.
                result = getFormat(pattern).parse(date);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Date parseDate(String date, DateStyle style) {
        Date result = null;
        if (style != null) {
            String pattern = style.getValue();
            result = parseDate(date, pattern);
        }
        return result;
    }

    public static String formatDate(Date date, String pattern) {
        String result = null;
        if (date != null) {
            try {
                // A null date or a bad pattern gives null.
                result = getFormat(pattern).format(date);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static String formatDate(Date date, DateStyle style) {
        String result = null;
        if (style != null) {
            String pattern = style.getValue();
            result = formatDate(date, pattern);
        }
        return result;
    }

    /**
     * The source layout is detected from the input, so an unrecognised string gives null.
     */
    public static String reformat(String date, String pattern) {
        return reformat(date, detectDateStyle(date), pattern);
    }

    public static String reformat(String date, DateStyle pattern) {
        return reformat(date, detectDateStyle(date), pattern);
    }

    public static String reformat(String date, String sourcePtn, String targetPtrn) {
        // Both steps share the same per-thread format, which is safe here because the parse
        // finishes before the format is re-patterned.
        Date tempDate = parseDate(date, sourcePtn);
        return formatDate(tempDate, targetPtrn);
    }

    public static String reformat(String date, DateStyle sourcePtn, String targetPtrn) {
        String result = null;
        if (sourcePtn != null) {
            result = reformat(date, sourcePtn.getValue(), targetPtrn);
        }
        return result;
    }

    public static String reformat(String date, String sourcePtn, DateStyle targetPtrn) {
        String result = null;
        if (targetPtrn != null) {
            result = reformat(date, sourcePtn, targetPtrn.getValue());
        }
        return result;
    }

    public static String reformat(String date, DateStyle sourcePtn, DateStyle targetPtrn) {
        String result = null;
        // Either style being null gives null without parsing.
        if (sourcePtn != null && targetPtrn != null) {
            result = reformat(date, sourcePtn.getValue(), targetPtrn.getValue());
        }
        return result;
    }

    public static String addYears(String date, int years) {
        return addToDateString(date, Calendar.YEAR, years);
    }

    public static Date addYears(Date date, int years) {
        return addToDate(date, Calendar.YEAR, years);
    }

    public static String addMonths(String date, int months) {
        return addToDateString(date, Calendar.MONTH, months);
    }

    public static Date addMonths(Date date, int months) {
        return addToDate(date, Calendar.MONTH, months);
    }

    public static String addDays(String date, int days) {
        return addToDateString(date, Calendar.DATE, days);
    }

    public static Date addDays(Date date, int days) {
        return addToDate(date, Calendar.DATE, days);
    }

    public static String addHours(String date, int hours) {
        return addToDateString(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addHours(Date date, int hours) {
        return addToDate(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static String addMinutes(String date, int minutes) {
        return addToDateString(date, Calendar.MINUTE, minutes);
    }

    public static Date addMinutes(Date date, int minutes) {
        return addToDate(date, Calendar.MINUTE, minutes);
    }

    public static String addSeconds(String date, int seconds) {
        return addToDateString(date, Calendar.SECOND, seconds);
    }

    public static Date addSeconds(Date date, int seconds) {
        return addToDate(date, Calendar.SECOND, seconds);
    }

    public static int getYear(String date) {
        // An unparseable string becomes a null date and so returns 0, as do the other string field
        // getters.
        return getYear(parseDateAuto(date));
    }

    public static int getYear(Date date) {
        return getCalendarField(date, Calendar.YEAR);
    }

    public static int getMonth(String date) {
        return getMonth(parseDateAuto(date));
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12. The null check keeps a null date at 0
        // rather than 1.
        return date == null ? 0 : getCalendarField(date, Calendar.MONTH) + 1;
    }

    public static int getDay(String date) {
        return getDay(parseDateAuto(date));
    }

    public static int getDay(Date date) {
        return getCalendarField(date, Calendar.DATE);
    }

    public static int getHour(String date) {
        return getHour(parseDateAuto(date));
    }

    public static int getHour(Date date) {
        return getCalendarField(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(String date) {
        return getMinute(parseDateAuto(date));
    }

    public static int getMinute(Date date) {
        return getCalendarField(date, Calendar.MINUTE);
    }

    public static int getSecond(String date) {
        return getSecond(parseDateAuto(date));
    }

    public static int getSecond(Date date) {
        return getCalendarField(date, Calendar.SECOND);
    }

    public static String toDateOnly(String date) {
        return reformat(date, DateStyle.YYYY_MM_DD);
    }

    public static String toDateOnly(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD);
    }

    public static String toTimeOnly(String date) {
        return reformat(date, DateStyle.HH_MM_SS);
    }

    public static String toTimeOnly(Date date) {
        return formatDate(date, DateStyle.HH_MM_SS);
    }

    public static Week getWeek(String date) {
        Week week = null;
        DateStyle style = detectDateStyle(date);
        if (style != null) {
            week = getWeek(parseDate(date, style));
        }
        return week;
    }

    public static Week getWeek(Date date) {
        Week week = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps it to 0 to 6
        // in the switch below.
        int weekNumber = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekNumber) {
            case 0:
                week = Week.SUNDAY;
                break;
            case 1:
                week = Week.MONDAY;
                break;
            case 2:
                week = Week.TUESDAY;
                break;
            case 3:
                week = Week.WEDNESDAY;
                break;
            case 4:
                week = Week.THURSDAY;
                break;
            case 5:
                week = Week.FRIDAY;
                break;
            case 6:
                week = Week.SATURDAY;
                break;
            default:
                break;

        }
        return week;
    }

    public static int daysBetween(String smdate, String bdate) {
        Date myDate1 = parseDateAuto(smdate);
        Date myDate2 = parseDateAuto(bdate);
        return daysBetween(myDate1, myDate2);
    }

    public static int daysBetween(Date date1, Date date2) {
        int result = -1;
        // Formatting to date only and parsing back drops the time of day, so both values are
        // midnights in the default time zone.
        date1 = parseDate(toDateOnly(date1), DateStyle.YYYY_MM_DD);
        date2 = parseDate(toDateOnly(date2), DateStyle.YYYY_MM_DD);
        if (date1 != null && date2 != null) {
            long diff = Math.abs(date1.getTime() - date2.getTime());
            // The difference is absolute, so argument order does not matter, and rounding keeps a
            // 23- or 25-hour daylight-saving day at 1. Example: 1 March 23:00 and 3 March 01:00
            // become two midnights 48 hours apart, giving 2. A null or unparseable date gives -1.
            result = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
        }
        return result;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Compares calendar year, month and day in the default time zone, so different times on
        // the same local day match.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }
}

/*
 * Thin wrapper over android.util.Log, gated by one shared static flag, enabled. The flag starts
 * false and is set by setEnabled or setLogMode. While it is false, every method returns without
 * logging. The varargs methods join their message parts through buildMessage; the deprecated
 * methods log one string and swallow any exception from Log or String.format.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtil {

    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void setLogMode(String logMode) {
        // Only the mode none disables logging; any other value, including null, enables it.
        if("none".equalsIgnoreCase(logMode)) {
            //no log
            enabled = false;
        }else {
            enabled = true;
            if("file".equalsIgnoreCase(logMode)) {
            }
        }
    }

    public static void logInfo(String tag, String... messages){
        if(enabled) {
            Log.i(tag,buildMessage(tag,messages));
        }
    }

    public static void logDebug(String tag, String... messages) {
        if(enabled) {
            Log.d(tag,buildMessage(tag,messages));
        }
    }

    public static void logError(String tag, String... messages) {
        if(enabled) {
            Log.e(tag,buildMessage(tag,messages));
        }
    }

    /**
     * A single part is returned unchanged, even when null or empty. Several parts are joined with
     * a space after each non-empty one, so a, empty, b gives "a b " with a trailing space. No
     * parts gives null.
     */
    private static String buildMessage(String tag, String... messages) {
        String log = null;
        if(messages != null && messages.length > 0) {
            if(messages.length == 1) {
                log = messages[0];
            }else {
                StringBuilder buffer = new StringBuilder();
                for(String msg : messages) {
                    if(!TextUtils.isEmpty(msg)) {
                        buffer.append(msg).append(" ");
                    }
                }
                log = buffer.toString();
            }
        }

        return log;
    }


    /**
     * @deprecated
     */
    public static void info(String logKey, String logString) {
        if(enabled) {
            try {
                Log.i(logKey, logString);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * @deprecated
     */
    public static void infoFormat(String logKey, String format, Object... arguments) {
        if(enabled) {
            try {
                // A format that does not match its arguments throws here; the exception is printed
                // and nothing is logged.
                String message = String.format(format, arguments);
                Log.i(logKey, message);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * @deprecated
     */
    public static void error(String logKey, String logString) {
        if(enabled) {
            try {
                Log.e(logKey, logString);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * @deprecated
     */
    public static void errorFormat(String logKey, String format, Object... arguments) {
        if(enabled) {
            try {
                // Here a format error is swallowed without being printed.
                String message = String.format(format, arguments);
                Log.e(logKey, message);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * @deprecated
     */
    public static void infoPlain(String logKey, String logString) {
        if(enabled) {
            try {
                Log.i(logKey, logString);
            } catch (Throwable t) {
            }
        }
    }


    /**
     * @deprecated
     */
    public static void verbose(String logKey, String logStr) {
        if(enabled) {
            if (enabled) {
                try {
                    Log.v(logKey, logStr);
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * @deprecated
     */
    public static void debug(String logStr) {
        if(enabled) {
            try {
                // Logs at verbose level under the fixed tag LogUtil.
                verbose("LogUtil",logStr);
            } catch (Throwable t) {
            }
        }
    }



}

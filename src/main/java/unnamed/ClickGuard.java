/*
 * Suppresses repeated clicks through static state that every caller shares, one last key and one
 * timestamp. A call counts as a repeat only when it has the same key and falls inside the
 * interval.
 */
package unnamed;

/**
 * 说明： 快速点击拦截
 */

public class ClickGuard {
    private static long sLastTimeMillis = 0;
    private static long sIntervalMillis = 1000;
    private static int sLastKey = -1;

    public ClickGuard(){
    }

    public static boolean isRepeatClick(){
        return checkRepeatClick(-1,sIntervalMillis);
    }

    public static boolean isRepeatClickForKey(int key){
        return checkRepeatClick(key, sIntervalMillis);
    }

    public static boolean checkRepeatClick(int key, long interval){

        long t = System.currentTimeMillis();
        long dt = t- sLastTimeMillis;

        boolean ret = false;

        // Repeats do not move the timestamp. With 1000 ms, clicks at t, t+500 and t+1200 return
        // false, true and false.
        if(sLastKey == key && sLastTimeMillis > 0 && dt < interval){
            ret = true;
        }else {
            sLastTimeMillis = t;
            sLastKey = key;
            ret = false;
        }
        return ret;
    }
}

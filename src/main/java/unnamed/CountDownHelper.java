/*
 * Runs one countdown at a time through a static CountDownTimer subclass that takes its inputs in
 * seconds and reports whole seconds back to a callback. Starting a new countdown always cancels
 * the previous one first. cancelCountDown stops ticking but keeps the reference, while
 * stopCountDown also drops it.
 */
package unnamed;

import android.os.CountDownTimer;

public class CountDownHelper {

    /**
     * Shared by all callers and holds the countdown last started, if any, so that a later start or
     * stop can cancel it.
     */
    static CountDownTimerWrapper timer = null;     //CountDownTimer引用

    /**
     * 该方法用来开启倒计时程序
     *
     * @param millisInFuture    时间（以秒为单位）
     * @param countDownInterval 间隔（以秒为单位）
     * @param callback          倒计时回调
     */
    public static void startCountDown(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        if (timer != null) {
            timer.cancel();    //cancel之前正在运行的计时器
            timer = null;
        }

        timer = new CountDownTimerWrapper(millisInFuture, countDownInterval, callback);    //实例化CountDownTimer
        timer.start();    //开始计时
    }

    /**
     * 取消计时器，但保留其引用
     */
    public static void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 停止倒计时程序
     */
    public static void stopCountDown() {
        if (timer != null) {
            timer.cancel();    //cancel之前正在运行的计时器
            timer = null;
        }
    }


    /**
     * 时间回调
     */
    public interface CountDownCallback {
        void onTick2(long millisUntilFinished);

        void onFinish2();
    }

    /**
     * 时间回调包装类
     */
    public static class CountDownTimerWrapper extends CountDownTimer {
        protected CountDownCallback callback;

        /**
         * @param millisInFuture    时间（以秒为单位）
         * @param countDownInterval 间隔（以秒为单位）
         */
        public CountDownTimerWrapper(long millisInFuture, long countDownInterval, CountDownCallback callback) {
            // Both arguments are in seconds; startCountDown(60, 1, cb) runs for 60000 ms with a
            // tick every 1000 ms.
            super(millisInFuture * 1000, 1000 * countDownInterval);
            this.callback = callback;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(callback != null){
                // Integer division truncates, so 4999 ms remaining is reported as 4.
                long seconds = millisUntilFinished / 1000;
                callback.onTick2(seconds);
            }
        }

        @Override
        public void onFinish() {
            if(callback != null){
                callback.onFinish2();
            }
        }
    }
}

package unnamed;

public class EventBusHelper {

    /**
     * volatile makes the double-checked lazy init in getEventBus publish a fully built instance to
     * other threads.
     */
    static volatile ayc eventBus;

    public static ayc getEventBus() {
        if (null == eventBus) {
            synchronized (EventBusHelper.class) {
                // The second check inside the lock means threads racing past the first check still
                // build only one instance.
                if (null == eventBus) {
                    eventBus = ayc.b()
                            .f(false)
                            .b();
                }
            }
        }
        return eventBus;
    }

    public static void post(Object obj) {
        getEventBus().d(obj);
    }

    /**
     * 注销
     *
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        getEventBus().f(subscriber);
    }

    /**
     * 注册
     *
     * @param subscriber
     */
    public static void registerIfNeeded(Object subscriber) {
        // Checking first means repeated calls register the subscriber only once.
        if (!isRegistered(subscriber)) {
            getEventBus().a(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return getEventBus().b(subscriber);
    }

    public static void postSticky(Object event) {
        getEventBus().c(event);
    }
}

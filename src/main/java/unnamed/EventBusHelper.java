/*
 * Keeps a single process-wide EventBus, built lazily, and routes posting, sticky posting,
 * registration and unregistration through it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * volatile makes the double-checked lock in getEventBus publish a fully built bus to other
     * threads.
     */
    static volatile EventBus eventBus;

    public static EventBus getEventBus() {
        if (null == eventBus) {
            synchronized (EventBusHelper.class) {
                if (null == eventBus) {
                    eventBus = EventBus.builder()
                            .eventInheritance(false)
                            .build();
                }
            }
        }
        return eventBus;
    }

    public static void post(Object obj) {
        getEventBus().post(obj);
    }

    /**
     * 注销
     *
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    /**
     * 注册
     *
     * @param subscriber
     */
    public static void registerIfNeeded(Object subscriber) {
        // Checking first avoids the exception EventBus throws when a subscriber registers twice.
        if (!isRegistered(subscriber)) {
            getEventBus().register(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return getEventBus().isRegistered(subscriber);
    }

    public static void postSticky(Object event) {
        getEventBus().postSticky(event);
    }
}

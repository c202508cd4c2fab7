/*
 * Keeps a stack of activities that callers push and pop, and fires an exit callback when the last
 * entry is about to leave. getInstance creates the single instance lazily under a class lock. init
 * must run before pop matters, since pop compares against homeActivityName, which is a simple
 * class name without the package.
 */
package unnamed;

import android.app.Activity;

import java.util.Stack;

/**
 * App manager
 */
public class AppManager {

    Stack<Activity> activities = new Stack<>();

    private static volatile AppManager instance;

    AppExitListener listener;

    String homeActivityName;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void init(String homeActName, AppExitListener appExitListener) {
        listener = appExitListener;
        homeActivityName = homeActName;
    }

    public void push(Activity activity) {
        if (activities != null) {
            try {
                activities.add(activity);
            } catch (Throwable e) {
            }
        }
    }

    public void pop(Activity activity) {
        if (activities != null) {
            Activity act = currentActivity();
            // The exit check looks at the top of the stack, not at the activity passed in, and
            // runs before removal. Example: the stack holds only Splash and homeActivityName is
            // MainActivity, so onAppExit(Splash) fires. An empty stack gives a null top and
            // onAppExit(null).
            if (activities.size() <= 1 && (act == null || (act != null && !act.getClass().getSimpleName().equals(homeActivityName)))) {
                // the last activity is closing and it is not the home activity
                if (listener != null) {
                    listener.onAppExit(act);
                }
            }
            try {
                activities.remove(activity);
            } catch (Throwable e) {

            }
        }
    }

    public Activity currentActivity() {
        if (activities != null) {
            try {
                return activities.lastElement();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

}

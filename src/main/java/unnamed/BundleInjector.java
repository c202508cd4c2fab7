/*
 * Copies fields marked @BundleField between an object and a Bundle by reflection, keyed by field
 * name, to save and restore instance state. save and restore walk the object's class and then each
 * superclass up to Object, so inherited annotated fields are included. Fields with the same name
 * in different classes share one key, and the superclass value, written last, wins.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A injector for bundle save instance
 */
public final class BundleInjector {

    static final String TAG = "Injector";

    /**
     * Any exception stops the remaining fields of this class and is only printed. Other classes in
     * the hierarchy are still handled, each by its own call.
     */
    private static void saveFields(Field[] fs, Object t, Bundle bundle) {
        if (null == fs || fs.length == 0) {
            return;
        }
        try {
            for (Field f : fs) {
                if (f.isAnnotationPresent(BundleField.class)) {
                    f.setAccessible(true);
                    Object value = f.get(t);
                    // The type checks run in order and the first match wins. A null value matches
                    // none of them and writes nothing.
                    if (value instanceof String) {
                        bundle.putString(f.getName(), (String) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(f.getName(), (Integer) value);
                    } else if (value instanceof Parcelable) {
                        bundle.putParcelable(f.getName(), (Parcelable) value);
                    } else if (value instanceof Serializable && !(value instanceof ArrayList
                            && !((ArrayList) value).isEmpty()
                            && ((ArrayList) value).get(0) instanceof Parcelable)) {
                        bundle.putSerializable(f.getName(), (Serializable) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(f.getName(), (Float) value);
                    } else if (value instanceof Double) {
                        bundle.putDouble(f.getName(), (Double) value);
                    } else if (value instanceof String[]) {
                        //字符串数组
                        bundle.putStringArray(f.getName(), (String[]) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(f.getName(), (Boolean) value);
                    } else if (value instanceof ArrayList) {
                        ArrayList arr = (ArrayList) value;
                        if (!arr.isEmpty()) {
                            Object o = arr.get(0);
                            if (o instanceof String) {
                                bundle.putStringArrayList(f.getName(), (ArrayList) value);
                            } else if (o instanceof Parcelable) {
                                bundle.putParcelableArrayList(f.getName(), (ArrayList) value);
                            }
                        }

                    }

                    f.setAccessible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(Object t, Bundle bundle) {
        saveFields(t.getClass().getDeclaredFields(), t, bundle);
        Class c = t.getClass().getSuperclass();
        while (c != null) {
            saveFields(c.getDeclaredFields(), t, bundle);
            c = c.getSuperclass();
        }
    }

    private static void restoreFields(Field[] fs, Object t, Bundle bundle) {
        if (null == fs || fs.length == 0) {
            return;
        }
        try {
            for (Field f : fs) {
                if (f.isAnnotationPresent(BundleField.class)) {
                    // A missing key yields null from bundle.get. That clears an object field, and
                    // it makes set throw for a primitive field, which ends this class's loop.
                    Object value = bundle.get(f.getName());
                    f.setAccessible(true);
                    f.set(t, value);
                    f.setAccessible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void restore(Object t, Bundle bundle) {
        restoreFields(t.getClass().getDeclaredFields(), t, bundle);
        Class c = t.getClass().getSuperclass();
        while (c != null) {
            restoreFields(c.getDeclaredFields(), t, bundle);
            c = c.getSuperclass();
        }
    }
}

/*
 * Plain holder of the options a dialog view is populated from: message texts, button labels, type,
 * size, level and a data payload of type T. Each constructor sets a subset of the public fields,
 * and every field it leaves alone keeps its default.
 */
package unnamed;

public class DialogParams<T> {

    public static final byte TYPE_DEFAULT = 0;
    public static final byte TYPE_WARNING = 1;
    public static final byte TYPE_ERROR = 2;
    public static final byte TYPE_SUCCESS = 3;

    public String message;
    public String title;

    /**
     * Defaults to TYPE_ERROR, so the no-argument and data-only constructors produce error-typed
     * params; the other constructors overwrite it.
     */
    public byte type = TYPE_ERROR;

    public boolean checked;
    public boolean showIcon;
    public boolean showClose;
    /**
     * The only boolean field that defaults to true; the others start false.
     */
    public boolean showCancel = true;
    public boolean cancelable;
    public String positiveText;
    public String negativeText;

    public String hint;

    public T data;

    public int width;
    public int height;

    /**
     * Stays 0 unless a constructor taking a level is used.
     */
    public int level;

    public boolean autoDismiss;
    public String subtitle;

    public DialogParams() {
    }

    public DialogParams(String message, byte type) {
        this.message = message;
        this.type = type;
    }

    public DialogParams(String message, byte type, int level) {
        this.message = message;
        this.type = type;
        this.level = level;
    }

    public DialogParams(T data) {
        this.data = data;
    }

    public DialogParams(String message, byte type, T data) {
        this.message = message;
        this.type = type;
        this.data = data;
    }

    public DialogParams(String message, String actionText, String cancelText, byte type) {
        this.message = message;
        this.positiveText = actionText;
        this.negativeText = cancelText;
        this.type = type;
    }

    public DialogParams(String message, String actionText, String cancelText, byte type, int level) {
        this.message = message;
        this.positiveText = actionText;
        this.negativeText = cancelText;
        this.type = type;
        this.level = level;
    }

    /**
     * Told apart from the message-first five-argument constructor by its types: four strings and a
     * byte, versus three strings, a byte and an int level.
     */
    public DialogParams(String title, String message, String actionText, String cancelText, byte type) {
        this.message = message;
        this.positiveText = actionText;
        this.negativeText = cancelText;
        this.type = type;
        this.title = title;
    }

    public DialogParams(String message, byte type, T data, int level) {
        this(message, type, data);
        this.level = level;
    }
}

package unnamed;

import android.content.Context;

/**
 * A step run with a context; SessionInitializer implements it.
 */
public interface Initializer {

    void initialize(Context context);
}

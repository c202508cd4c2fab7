package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation indicating the field need to handle configuration changes
 * if we use BundleInjector to handle this case
 * You could use this as the below:
 * @BundleField
 * String a;
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BundleField {
}

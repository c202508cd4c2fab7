/*
 * Holds one shared delay constant, delayMillis, set to 500.
 */
package unnamed;

public class DelayConfig {
	public static final int delayMillis = 500;
}

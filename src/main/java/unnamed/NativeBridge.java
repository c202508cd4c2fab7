/*
 * A single callback from web content to native code that takes a parameter string. JsNativeBridge
 * implements it.
 */
package unnamed;

public interface NativeBridge {

    void toNative(String params);
}

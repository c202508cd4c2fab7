/*
 * Receives the outcome of an ipaynow payment as an IpaynowPayHelper code plus a message to
 * display.
 */
package unnamed;

public interface IpaynowPayCallback {

    void onSuccess(int code, String msg);

    void onFailure(int code,String msg);
}

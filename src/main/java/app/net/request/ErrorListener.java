/*
 * Callback that receives the throwable once a request finally fails.
 */
package app.net.request;

public interface ErrorListener {

    void onErrorResponse(Throwable error);

}

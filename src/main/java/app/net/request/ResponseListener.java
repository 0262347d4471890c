/*
 * Callback that receives the parsed result of a successful request.
 */
package app.net.request;

public interface ResponseListener<T> {

    void onResponse(T successResponse);

}

/*
 * Callback that receives response headers reduced to one value per name.
 */
package app.net.request;

import java.util.Map;

public interface HeadersListener {

    void handleHeaders(Map<String, String> headers);

}

/*
 * Event posted on the default EventBus each time a failed request switches to its backup
 * configuration.
 */
package app.net.request;

public class RequestFailedEvent {

    public RequestFailedEvent(RequestConfig config, Throwable throwable) {

    }

}

/*
 * Fetches a page, trims its text using configured start and end tags, and posts the trimmed HTML
 * to parserUrl, whose reply BaseRequest then handles as the real response. A front-end check
 * string can short-circuit this with an empty GenericBackendScrapeResponse. Tag handling runs only
 * when the inherited config is set; without it the whole page is forwarded.
 */
package app.net.task;

import android.text.TextUtils;

import app.net.error.ValidationException;
import app.net.request.ContentType;
import app.net.request.ErrorListener;
import app.net.request.HttpClientManager;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;
import app.net.util.ResponseUtils;

import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ScrapeRequest<T> extends BaseRequest<T> {

    public ScrapeRequest(HttpMethod method, String url, String postString, Class<T> responseClass, ResponseListener<T> responseListener, ErrorListener errorListener, String parserUrl) {
        super(method, url, postString, responseClass, responseListener, errorListener);
        this.parserUrl = parserUrl;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Response response) {
        try {
            // The first response is consumed as text here and closed before the second call is
            // made.
            String data = response.body().string();

            if(config != null) {
                // All three conditions must hold: a non-empty check string, the generic scrape
                // response type, and a page containing that string.
                if (!TextUtils.isEmpty(config.getFrontEndScrapeCheck()) && responseClass == GenericBackendScrapeResponse.class && data.contains(config.getFrontEndScrapeCheck())) {
                    dispatchResponse((T) new GenericBackendScrapeResponse());
                    ResponseUtils.close(response);
                    return;
                }

                if (!TextUtils.isEmpty(config.getScrapeStartTag())) {
                    // split takes the tag as a regular expression and keeps everything after its
                    // first match; with tag "<b>", the page "x<b>y<b>z" becomes "y<b>z", and a
                    // page without the tag is kept whole.
                    String[] split = data.split(config.getScrapeStartTag(), 2);
                    data = split.length > 1 ? split[1] : data;
                }
                if (!TextUtils.isEmpty(config.getScrapeEndTag())) {
                    // Drops the text after the last end tag and rejoins the rest. For "a|b|c" with
                    // tag "|" this gives "a|b"; trailing empty pieces are kept by split.
                    String[] split = data.split(config.getScrapeEndTag(), -1);
                    split = split.length > 1 ? Arrays.copyOf(split, split.length - 1) : split;
                    data = TextUtils.join(config.getScrapeEndTag(), split);
                }
            }

            ResponseUtils.close(response);
            // The parser call runs synchronously on the current thread through OkHttp's execute.
            super.handleResponse(HttpClientManager.INSTANCE.getOkHttpClient().newCall(new Request.Builder()
                    .url(parserUrl)
                    .post(RequestBody.create(MediaType.parse(ContentType.HTML.toString()), data))
                    .build())
                    .execute());
        } catch (IOException e) {
            // Only I/O failures are reported here; other runtime exceptions propagate to the
            // caller.
            dispatchError(e);
        }
    }

    @Override
    public void validateRequest() throws Exception {
        super.validateRequest();
        if (TextUtils.isEmpty(parserUrl)) {
            throw new ValidationException("Scrape requests must have a parse URL");
        }
    }

}

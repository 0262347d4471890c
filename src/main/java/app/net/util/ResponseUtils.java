/*
 * Closes the body source of a response, skipping any null link in the chain and logging a
 * failed close instead of throwing.
 */
package app.net.util;

import app.telemetry.Telemetry;

import okhttp3.Response;

public class ResponseUtils
{
    public static void close(Response response)
    {
        // Each link in the chain is checked in turn, so a missing response, body or source makes
        // this method do nothing.
        if (response != null && response.body() != null && response.body().source() != null)
        {
            try
            {
                response.body().source().close();
            }
            catch (Exception e)
            {
                Telemetry.logException(e);
            }
        }
    }
}

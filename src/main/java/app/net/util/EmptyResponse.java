/*
 * Has no fields and a public no-argument constructor, so the shared JsonMapper can read any JSON
 * object into it.
 */
package app.net.util;

public class EmptyResponse
{
    public EmptyResponse()
    {
    }
}

/*
 * Empty event type with no fields, built only through its no-argument constructor.
 */
package app.elratec.event;

public class SessionEventBase {

    public SessionEventBase() {

    }
}

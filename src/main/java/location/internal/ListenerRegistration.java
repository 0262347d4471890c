/*
 * Adds nothing to q_2; LocationClientImpl tracks instances per listener key.
 */
package location.internal;

import app.location.api.q_2;

public final class ListenerRegistration extends q_2 {
}

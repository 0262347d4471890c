/*
 * An empty final class with no members or behaviour.
 */
package safetynet.internal;

public final class SafetyNetClient {
}

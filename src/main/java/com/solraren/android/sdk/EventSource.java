package com.solraren.android.sdk;

public interface EventSource {

    /**
     * Observe State.
     */
    e.f.a.a.r<State> observe();

    /**
     * Dispatch state to event stream.
     * @param state
     */
    void publish(State state);
}

/*
 * EventSource backed by an ObservableValue: publish hands each state to accept, and observe
 * returns the same holder as a read-only Repository, so observers are notified of each published
 * state.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Predicate;
import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;

/**
 * EventSource implementation.
 * ObservableValue is used to publish/consume the state.
 */
public class StateHolderImpl implements EventSource {

    /**
     * Shared starting state for every instance.
     */
    public static final State DEFAULT_STATE = new NoopListener();

    public final MutableRepository<State> repository = Repositories.mutableRepository(DEFAULT_STATE);
    /**
     * Accepts every state. Keeping it in a field holds a strong reference, so the weakly held
     * filter entry stays alive as long as this object does.
     */
    public final Predicate<State> predicate = _value -> true;
    public final ObservableValue<State> stateHolder = new ObservableValue<>(DEFAULT_STATE).addFilter(predicate);
    public StateOwner parent;

    public StateHolderImpl(@NonNull StateOwner parent) {
        this.parent = parent;
    }

    @Override
    public void publish(State eventSource) {
        stateHolder.accept(eventSource);
    }

    @Override
    public Repository<State> observe() {
        return stateHolder;
    }
}

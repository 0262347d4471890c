package com.solraren.android.sdk;

public interface RunnableTask extends Runnable {
    // Executes the actual task.
    void execute();
}

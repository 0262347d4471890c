/*
 * Holds a tree adapter and an action string so that the adapter's action callback can be called
 * with that string later, when the runnable is run.
 */
package app.categories;

public final class CategoryActionRunnable implements Runnable {

    public final CategoryTreeAdapter owner;
    public final String action;

    public CategoryActionRunnable(CategoryTreeAdapter owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        owner.actionCallback.invoke(action);
    }
}

/*
 * Sets the held bottom sheet behaviour to STATE_EXPANDED each time it is run, so any code that
 * runs Runnables can trigger the expansion.
 */
package app.ui.actions;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BehaviourExpandRunnable implements Runnable
{

    public final BottomSheetBehavior behaviour;

    public BehaviourExpandRunnable(final BottomSheetBehavior bottomSheetBehaviour)
    {
        this.behaviour = bottomSheetBehaviour;
    }

    @Override
    public final void run()
    {
        this.behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

package app.checkout.collectstore;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stateless, so one shared instance serves every view.
 */
public final class MoveTouchListener
  implements View.OnTouchListener
{
  public static final MoveTouchListener INSTANCE = new MoveTouchListener();
  
  // Consumes move events and lets all others through
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Returns true only for move events, consuming them; taps and other actions pass through.
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }
}

/*
 * On every touch of its view, collapses the pickup search summary and hides the keyboard when the
 * touch falls outside the search field.
 */
package app.pickup.store;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixnevia.android.checkout.pickup.search.PickupSearchActivity;

import app.ViewIds;

public final class SearchTouchListener
  implements View.OnTouchListener
{
  public final PickupSearchActivity activity;
  
  public SearchTouchListener(PickupSearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    activity.collapseSummary();
    // The hit rect is in the search field's parent coordinates, and the touch point is compared
    // against it without conversion.
    Rect rect = new Rect();
    ((EditText) activity.findViewById(ViewIds.search_view)).getHitRect(rect);
    // A touch outside the search field hides the keyboard
    if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
      activity.dismissKeyboard();
    }
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}

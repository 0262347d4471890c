/*
 * Starts a pickup search with the field's current text when the keyboard submits it, and reports
 * whether the action was consumed.
 */
package app.pickup.store;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnevia.android.checkout.pickup.search.PickupSearchActivity;

public final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  public final PickupSearchActivity activity;
  
  public SearchEditorActionListener(PickupSearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
  {
    boolean handled = true;
    // Searches on the keyboard's search action or an Enter key press
    if (actionId != EditorInfo.IME_ACTION_SEARCH && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
      // Any other action returns false, so the text view applies its default handling.
      handled = false;
    } else {
      // The text is passed as typed, untrimmed, so an empty field still starts a search.
      activity.getPresenter().search(textView.getText().toString());
    }
    return handled;
  }
}

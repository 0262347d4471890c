/*
 * Pushes each PagedList emitted by the observed LiveData into the activity's adapter via
 * submitList. The adapter is read from the activity on every change rather than held here.
 */
package app.ugc;

import com.ixnevia.android.usergeneratedcontent.UserGeneratedContentActivity;
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

public final class UserGeneratedContentObserver implements Observer<PagedList<UserGeneratedContent>> {
  public final UserGeneratedContentActivity activity;

  @Override public void onChanged(PagedList<UserGeneratedContent> items) {
    activity.getAdapter().submitList(items);
  }

  public UserGeneratedContentObserver(UserGeneratedContentActivity activity) {
    this.activity = activity;
  }
}

/*
 * On click, passes the bound content item to the view holder's _callback. The content is captured
 * at construction, so a rebound holder needs a new listener to report its new item.
 */
package app.ugc;

import android.view.View;

import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent;

public final class UserGeneratedContentClickListener implements View.OnClickListener {
  public final UgcViewHolder viewHolder;
  public final UserGeneratedContent content;

  @Override public void onClick(View v) {
    viewHolder._callback.invoke(content);
  }

  public UserGeneratedContentClickListener(UgcViewHolder viewHolder, UserGeneratedContent content) {
    this.viewHolder = viewHolder;
    this.content = content;
  }
}

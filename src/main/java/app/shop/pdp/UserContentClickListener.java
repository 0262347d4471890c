/*
 * Passes the user-generated post bound to this item to the adapter's post-click callback when the
 * item is tapped.
 */
package app.shop.pdp;

import android.view.View;

import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent;

public final class UserContentClickListener implements View.OnClickListener {
    public final UserGeneratedContent content;
    public final UserGeneratedContentAdapter owner;

    public UserContentClickListener(UserGeneratedContentAdapter owner, UserGeneratedContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // There is no null check, so onPostClick must be set before the item can be tapped.
        owner.onPostClick.invoke(content);
    }
}

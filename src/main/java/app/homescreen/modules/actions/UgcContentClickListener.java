/*
 * Posts the tapped UserGeneratedContent object on the default EventBus instead of calling a
 * module. Whichever subscribers are registered for that type receive it. The content is checked
 * for null before posting.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class UgcContentClickListener implements View.OnClickListener {
    public final UserGeneratedContent content;

    public UgcContentClickListener(UserGeneratedContent userGeneratedContent) {
        this.content = userGeneratedContent;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(content, "$content");
        EventBus.getDefault().post(content);
    }
}

/*
 * Fills the environment spinner once the list of environments arrives. It inserts a placeholder
 * entry first and binds an adapter. If no environment has been stored yet, it defaults to a
 * production one. It then shows the current name and hides the progress view.
 */
package app.settings.environment;

import android.text.TextUtils;
import android.view.View;

import app.net.request.ResponseListener;
import com.ixnevia.android.R;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;
import com.cyrolor.framework.nnsettings.qa.model.Environments;

public final class EnvironmentsLoadHandler implements ResponseListener<Environments> {
  public final EnvironmentsActivity activity;

  public EnvironmentsLoadHandler(EnvironmentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Environments environments) {
    // Placeholder entry shown first in the drop-down
    Environments.Environment environment = new Environments.Environment();
    environment.setEnvironmentName("Select an Environment");
    activity.environments = environments;
    // The placeholder is inserted into the received list itself, and activity.environments refers
    // to that same list. Every later item shifts up by one, and name lookups see the placeholder
    // too.
    environments.add(EnvironmentsActivity.FIRST_ITEM_INDEX, environment);
    EnvironmentsActivity.EnvironmentAdapter adapter = activity.new EnvironmentAdapter(activity, R.layout.environment_drop_down_layout, 0, environments);
    activity.environmentSpinner.setAdapter(adapter);
    // Runs only while no environment id is stored. If no entry is marked production, the id stays
    // empty.
    if (TextUtils.isEmpty(EnvironmentPrefs.getEnvironmentId())) {
      // No environment chosen yet, so store the production one
      for (int i = 0; i < environments.size(); i++) {
        Environments.Environment candidate = environments.get(i);
        if (candidate.isProduction()) {
          EnvironmentPrefs.setEnvironmentId(candidate.getEnvironmentId());
          EnvironmentPrefs.setEnvironmentName(candidate.getEnvironmentName());
        }
      }
    }
    activity.valueText.setText(activity.findEnvironmentName(environments, EnvironmentPrefs.getEnvironmentId()));
    activity.progressContainer.setVisibility(View.GONE);
  }
}

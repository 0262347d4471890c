/*
 * Handles a successful filter definition download by storing the result on the FilterListManager
 * and recalculating its criteria.
 */
package filter.ui;

import app.net.request.ResponseListener;
import com.cyrolor.framework.nnfilters.filters.model.FilterDefinition;

public class FilterDefinitionResponseListener implements ResponseListener<FilterDefinition> {

    public final FilterListManager manager;

    public FilterDefinitionResponseListener(FilterListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(FilterDefinition response) {
        // Must come before loadCriteria, which returns early while definition is null.
        manager.definition = response;
        manager.loadCriteria();
    }

}

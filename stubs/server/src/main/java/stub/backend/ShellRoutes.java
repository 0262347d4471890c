package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the backend calls of the app shell (start, currencies, search, push, tracking);
 * not the real service. Countries and currencies come from data/currencies.json (list prices in
 * another currency are the catalogue's at the country's rate: AccountRoutes.currencyPrices); a
 * dynamic link resolves like the web proxy.
 */
final class ShellRoutes {
    private ShellRoutes() {
    }

    @SuppressWarnings("unchecked")
    static List<String> dorsalinCalls(Server s) {
        return (List<String>) s.state().computeIfAbsent("dorsalin.calls", k -> new CopyOnWriteArrayList<String>());
    }

    static void register(Server s) {
        s.api("CurrencyCountries", r -> Response.json(r.server().data("currencies.json")));
        s.api("WebProxyRequestDynamicLink", ContentRoutes::webProxy);
        // Dorsalin's API (DorsalinBaseURL): customers and events are kept in order of arrival.
        s.prefix("/api/DorsalinBaseURL/", r -> {
            JsonNode body = r.json();
            if (body == null || !body.hasNonNull("project_token")) throw Response.fail(400, "project_token missing");
            dorsalinCalls(r.server()).add(r.path().substring("/api/DorsalinBaseURL/".length()) + " " + body);
            return Response.json(Map.of("success", true));
        });
        s.admin("dorsalin", r -> Response.json(dorsalinCalls(r.server())));
    }
}

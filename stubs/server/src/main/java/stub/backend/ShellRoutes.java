package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
        s.api("SearchPrediction", ShellRoutes::searchPrediction);
        s.api("GlobalSearch", ShellRoutes::globalSearch);
        s.api("HomescreenCategories", ShellRoutes::homescreenCategories);
        // The menu sheet's layout (BottomNav {options, myAccountOptions}), a configuration document.
        s.api("NavDrawerLayout", r -> Response.json(r.server().data("nav-drawer.json")));
    }

    /** Categories {"groups":{"Women":[{"label","action"}], ...}}: each division's top categories, for the category strip. */
    private static Response homescreenCategories(Request r) {
        Catalogue c = Catalogue.of(r.server());
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        for (Catalogue.Category top : c.topCategories) {
            if (top.division == null) continue; // New In and Sale span the divisions
            List<Map<String, String>> row = new ArrayList<>();
            for (Catalogue.Category child : top.children) {
                row.add(Map.of("label", child.name,
                        "action", child.action != null ? child.action : "NN4MRI::GOTO_CATEGORY::" + child.id));
            }
            groups.put(c.divisionName(top.division), row);
        }
        return Response.json(Map.of("groups", groups));
    }

    /**
     * SearchPrediction {"acterms":[...], "divisions":[...]}: the names of the matching products'
     * categories and then the products themselves, best sellers first, and their divisions.
     */
    private static Response searchPrediction(Request r) {
        Catalogue c = Catalogue.of(r.server());
        List<Catalogue.Product> found = new ArrayList<>(c.search(r.require("term"), ""));
        found.sort(Comparator.comparingInt(Catalogue.Product::sold).reversed());
        Set<String> terms = new LinkedHashSet<>();
        Set<String> divisions = new LinkedHashSet<>();
        for (Catalogue.Product p : found) {
            terms.add(c.category(p.category()).name.toLowerCase(Locale.ROOT));
            divisions.add(c.divisionName(p.division()).toLowerCase(Locale.ROOT));
        }
        for (Catalogue.Product p : found) terms.add(p.name().toLowerCase(Locale.ROOT));
        return Response.json(Map.of("acterms", terms.stream().limit(5).toList(), "divisions", divisions));
    }

    /** GlobalSearch {"Results":[{"Title","CatId","Count"}], "page_id"}: one row per category holding matches. */
    private static Response globalSearch(Request r) {
        Catalogue c = Catalogue.of(r.server());
        String term = r.require("term");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Catalogue.Product p : c.search(term, "")) counts.merge(p.category(), 1, Integer::sum);
        List<Map<String, Object>> results = new ArrayList<>();
        counts.forEach((id, n) -> results.add(Map.of("Title", String.join(" ", c.category(id).path()),
                "CatId", Integer.parseInt(id), "Count", n)));
        return Response.json(Map.of("Results", results, "page_id", "search-" + term.trim().toLowerCase(Locale.ROOT)));
    }
}

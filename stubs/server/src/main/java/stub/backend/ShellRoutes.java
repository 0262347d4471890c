package stub.backend;

/**
 * Stand-in for the backend calls of the app shell (start, currencies, search, push, tracking);
 * not the real service. Countries and currencies come from data/currencies.json (the catalogue is
 * priced in one currency, so every country listed shows it); a dynamic link resolves like the web
 * proxy.
 */
final class ShellRoutes {
    private ShellRoutes() {
    }

    static void register(Server s) {
        s.api("CurrencyCountries", r -> Response.json(r.server().data("currencies.json")));
        s.api("WebProxyRequestDynamicLink", ContentRoutes::webProxy);
    }
}

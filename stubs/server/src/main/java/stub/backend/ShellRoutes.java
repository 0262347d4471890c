package stub.backend;

/**
 * Stand-in for the backend calls of the app shell (start, currencies, search, push, tracking);
 * not the real service. Countries and currencies come from data/currencies.json (list prices in
 * another currency are the catalogue's at the country's rate: AccountRoutes.currencyPrices); a
 * dynamic link resolves like the web proxy.
 */
final class ShellRoutes {
    private ShellRoutes() {
    }

    static void register(Server s) {
        s.api("CurrencyCountries", r -> Response.json(r.server().data("currencies.json")));
        s.api("WebProxyRequestDynamicLink", ContentRoutes::webProxy);
    }
}

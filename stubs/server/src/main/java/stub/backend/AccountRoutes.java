package stub.backend;

/**
 * Stand-in for the app's account backend; not the real service.
 * It will answer sign-in and sign-out, registration, the address book, saved cards, checkout
 * preferences, order history and currency / country (parts/account.md, jobs A1-A8).
 * <p>
 * Empty for now. Register handlers in register() with {@code s.api("ApiKey", r -> ...)}; keep
 * per-client state in r.session().state(), shared state in r.server().state(); the shop's
 * catalogue (products, sizes, stock, stores) is Catalogue.of(r.server()).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Server s) {
    }
}

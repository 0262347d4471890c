package stub.backend;

/**
 * Stand-in for the app's store-finder backend; not the real service.
 * It will answer the store list (by location or search) and store details (parts/account.md,
 * jobs T1-T2); the stores themselves are Catalogue.stores.
 * <p>
 * Empty for now. Register handlers in register() with {@code s.api("ApiKey", r -> ...)}; keep
 * per-client state in r.session().state(), shared state in r.server().state(); the shop's
 * catalogue (products, sizes, stock, stores) is Catalogue.of(r.server()).
 */
final class StoresRoutes {
    private StoresRoutes() {
    }

    static void register(Server s) {
    }
}

package stub.backend;

/**
 * Stand-in for the app's basket (bag) backend; not the real service.
 * It will answer the bag calls: view, add, change quantity, remove, promo codes, delivery pass
 * (parts/checkout.md, job B1).
 * <p>
 * Empty for now. Register handlers in register() with {@code s.api("ApiKey", r -> ...)}; keep
 * per-client state in r.session().state(), shared state in r.server().state(); the shop's
 * catalogue (products, sizes, stock, stores) is Catalogue.of(r.server()).
 */
final class BasketRoutes {
    private BasketRoutes() {
    }

    static void register(Server s) {
    }
}

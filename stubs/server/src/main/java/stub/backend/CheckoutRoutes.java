package stub.backend;

/**
 * Stand-in for the app's checkout backend; not the real service.
 * It will answer delivery types, addresses, collection stores and pickup points, delivery
 * methods and time slots, payment methods, cards, gift cards, the order summary and placing
 * the order (parts/checkout.md, jobs C1-C15).
 * <p>
 * Empty for now. Register handlers in register() with {@code s.api("ApiKey", r -> ...)}; keep
 * per-client state in r.session().state(), shared state in r.server().state(); the shop's
 * catalogue (products, sizes, stock, stores) is Catalogue.of(r.server()).
 */
final class CheckoutRoutes {
    private CheckoutRoutes() {
    }

    static void register(Server s) {
    }
}

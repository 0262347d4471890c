package stub.backend;

/**
 * Stand-in for the app's content backend (home and editorial); not the real service.
 * It will answer home-screen layouts and modules, banners, the trending hub, recently viewed,
 * the editorial feed, user-generated content, help pages, newsletter, inbox and push
 * (parts/home.md, parts/framework.md section 2).
 * <p>
 * Empty for now. Register handlers in register() with {@code s.api("ApiKey", r -> ...)}; keep
 * per-client state in r.session().state(), shared state in r.server().state(); the shop's
 * catalogue (products, sizes, stock, stores) is Catalogue.of(r.server()).
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(Server s) {
    }
}

package stub.backend;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import stub.backend.Catalogue.Product;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's content backend (home and editorial); not the real service. It answers
 * the home-screen layout and module data, banners, sale countdown timers, the trending hub, new
 * arrivals, recently viewed products, the personalise categories and the just-for-you category
 * mapping, user-generated content (paged), the web proxy that turns web links into app actions,
 * the editorial feed and blog pages, help and FAQ, the newsletter, and plain web pages under
 * /page/. Files come from data/content/; products from the catalogue.
 */
final class ContentRoutes {
    private static final String NEWSLETTER = "content.newsletter";
    private static final String SESSION_EMAIL = "account.email";
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int TRENDING_PER_DIVISION = 8;
    private static final int NEW_ARRIVALS_PER_CATEGORY = 6;

    private ContentRoutes() {
    }

    static void register(Server s) {
        // Home screen: layout, module data by name ({REPLACE}), the fallback hotspot, banners.
        s.api("HomeScreenURL", r -> file(r, "home/layout.json"));
        s.api("HomeScreenBaseUrl", r -> file(r, "home/modules/" + name(r.param("data") != null ? r.param("data") : r.require("REPLACE")) + ".json"));
        s.api("HomeScreenDefaultHotspotURL", r -> file(r, "home/default-hotspot.json"));
        s.api("BannersUrl", r -> file(r, "banners.json"));
        s.api("InfoStrip", r -> file(r, "home/info-strip.json"));
        s.api("SaleCountDownTimers", ContentRoutes::countdown);
        s.api("TrendingHub", ContentRoutes::trendingHub);
        s.api("NewArrivalsWomenRemoteURL", r -> newArrivals(r, "women"));
        s.api("NewArrivalsMenRemoteURL", r -> newArrivals(r, "men"));
        s.api("NewArrivalsNoGenderRemoteURL", r -> newArrivals(r, null));
        s.api("GetRecentItems", ContentRoutes::recentItems);
        s.api("PersonaliseCategories", r -> file(r, "personalise.json"));
        s.api("JustForYouCategoryMapping", r -> file(r, "jfy-category-mapping.json"));
        // User-generated content: first page per division (UGC_LOCALE), next pages by paging.next.
        s.api("UGCWomen", r -> ugc(r, "women"));
        s.api("UGCMen", r -> ugc(r, "men"));
        s.api("UGCNoGender", r -> ugc(r, "all"));
        s.api("UGCPage", r -> ugc(r, name(r.require("division"))));
        s.api("WebProxyRequest", ContentRoutes::webProxy);
        // Editorial: headers (categories and their sections), listings, blog pages.
        s.api("EditorialHeadersURL", r -> Response.json(Map.of("nodes", editorial(r).get("headers"))));
        s.api("EditorialListingURL", ContentRoutes::editorialListing);
        s.api("EditorialBlogPageURL", r -> {
            JsonNode post = post(r, r.require("BLOG"));
            if (post == null) throw Response.fail(404, "no blog " + r.param("BLOG"));
            return Response.json(post);
        });
        s.api("HelpAndSupport", r -> file(r, "help.json"));
        s.api("FAQNetworkCall", r -> file(r, "faq.json"));
        s.api("NewsletterPreferences", ContentRoutes::newsletterPreferences);
        s.api("NewsletterSignUp", ContentRoutes::newsletterSignUp);
        // The Qubit SDK stand-in's service (data/content/qubit.json): experiences and placements.
        s.on("/qubit/experiences", ContentRoutes::qubitExperiences);
        s.on("/qubit/placement", ContentRoutes::qubitPlacement);
        // Web pages the app opens in its web view (GOTO_URL, the webview module, help pages).
        s.prefix("/page/", r -> {
            String page = name(r.path().substring("/page/".length()));
            String title = page.replaceAll("([a-z])([A-Z])", "$1 $2");
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + title + " from the stand-in backend.</p><p><a href=\"" + r.server().baseUrl()
                    + "/product/100101\">Black Wrap Midi Dress</a></p></body></html>";
            return Response.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    // ---- helpers ----

    /** A file under data/content/, with {BASE} in its text replaced by this server's address. */
    private static Response file(Request r, String path) {
        JsonNode node = content(r.server(), path);
        if (node == null) throw Response.fail(404, "no " + path);
        return Response.json(node);
    }

    private static JsonNode content(Server s, String path) {
        return s.cached("content:" + path, () -> {
            JsonNode raw = s.data("content/" + path);
            if (raw == null) return null;
            try {
                return Server.JSON.readTree(raw.toString().replace("{BASE}", s.baseUrl()));
            } catch (JsonProcessingException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String name(String value) {
        if (!NAME.matcher(value).matches()) throw Response.fail(400, "bad name " + value);
        return value;
    }

    private static String price(int pence) {
        return String.format(Locale.ROOT, "%d.%02d", pence / 100, pence % 100);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---- countdown: timers ending a fixed time from now, in the app's date format ----

    private static Response countdown(Request r) {
        JsonNode doc = content(r.server(), "countdown.json");
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        List<Object> timers = new ArrayList<>();
        for (JsonNode t : doc.get("timers")) {
            Map<String, Object> timer = new LinkedHashMap<>();
            timer.put("endDateTime", now.plusMinutes(t.get("endsInMinutes").asLong()).format(format));
            timer.put("content", t.get("content"));
            timer.put("styling", t.get("styling"));
            timers.add(timer);
        }
        return Response.json(Map.of("data", Map.of("timers", timers)));
    }

    // ---- Qubit: experiences and placements for the app's tracking id ----

    private static JsonNode qubit(Request r) {
        JsonNode doc = content(r.server(), "qubit.json");
        String trackingId = r.require("trackingId");
        for (JsonNode id : doc.get("trackingIds")) if (id.asText().equals(trackingId)) return doc;
        throw Response.fail(404, "no Qubit property " + trackingId);
    }

    /** An entry's audience: every event type it names was sent by the visitor, every attribute it names has that value. */
    private static boolean inAudience(JsonNode entry, Set<String> events, JsonNode attributes) {
        for (JsonNode e : entry.path("audience").path("events")) if (!events.contains(e.asText())) return false;
        for (Map.Entry<String, JsonNode> a : (Iterable<Map.Entry<String, JsonNode>>) () -> entry.path("audience").path("attributes").fields()) {
            if (!a.getValue().asText().equals(attributes.path(a.getKey()).asText())) return false;
        }
        return true;
    }

    /** trackingId, ids (comma list), events (the event types the visitor sent) → {"experiences":[{id, isControl, payload}]}. */
    private static Response qubitExperiences(Request r) {
        JsonNode doc = qubit(r);
        Set<String> ids = Set.of(r.param("ids", "").split(","));
        Set<String> events = Set.of(r.param("events", "").split(","));
        List<Object> experiences = new ArrayList<>();
        for (JsonNode e : doc.get("experiences")) {
            if (!ids.contains(e.get("id").asText()) || !inAudience(e, events, Server.JSON.createObjectNode())) continue;
            experiences.add(new Obj().put("id", e.get("id").asInt()).put("isControl", e.path("isControl").asBoolean())
                    .put("payload", e.get("payload")));
        }
        return Response.json(Map.of("experiences", experiences));
    }

    /** trackingId, placementId, attributes (the visitor's, JSON) → {"content": the first matching entry's content, or null}. */
    private static Response qubitPlacement(Request r) {
        JsonNode doc = qubit(r);
        String placementId = r.require("placementId");
        JsonNode attributes = r.json() == null ? Server.JSON.createObjectNode() : r.json().path("attributes");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("content", null);
        for (JsonNode p : doc.get("placements")) {
            if (p.get("id").asText().equals(placementId) && inAudience(p, Set.of(), attributes)) {
                answer.put("content", p.get("content"));
                break;
            }
        }
        return Response.json(answer);
    }

    // ---- trending hub: best sellers per division ----

    private static Response trendingHub(Request r) {
        Catalogue c = Catalogue.of(r.server());
        List<Object> divisions = new ArrayList<>();
        for (Catalogue.Division d : c.divisions) {
            List<Object> products = new ArrayList<>();
            c.products.stream().filter(p -> d.id().equals(p.division()))
                    .sorted(Comparator.comparingInt(Product::sold).reversed()).limit(TRENDING_PER_DIVISION)
                    .forEach(p -> products.add(new Obj().put("name", p.name()).put("productId", p.id())
                            .put("hasPriceRange", false).put("cost", price(p.price()))
                            .put("wascost", p.onSale() ? price(p.wasPrice()) : "0")));
            divisions.add(new Obj().put("name", d.name()).put("products", products));
        }
        return Response.json(Map.of("trending", divisions));
    }

    // ---- new arrivals: the new-in products of a division, one category per leaf ----

    private static Response newArrivals(Request r, String division) {
        Catalogue c = Catalogue.of(r.server());
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        Map<String, String> categoryIds = new LinkedHashMap<>();
        for (Product p : c.products) {
            if (!p.newIn() || (division != null && !division.equals(p.division()))) continue;
            Catalogue.Category leaf = c.leafCategory(p);
            String title = leaf == null ? "New In" : leaf.name;
            categoryIds.putIfAbsent(title, leaf == null ? "3000" : leaf.id);
            List<Object> list = byCategory.computeIfAbsent(title, k -> new ArrayList<>());
            if (list.size() >= NEW_ARRIVALS_PER_CATEGORY) continue;
            list.add(new Obj().put("productId", p.id()).put("name", p.name())
                    .put("cost", p.price() / 100.0).put("wascost", p.onSale() ? p.wasPrice() / 100.0 : 0.0)
                    .put("hasPriceRange", false).put("image", r.server().baseUrl() + "/img/product/" + p.id())
                    .put("trackingCategoriesInfo", Map.of("categories", leaf == null ? List.of() : leaf.path())));
        }
        // A category of every new product of the division first, then one per leaf category.
        List<Object> all = new ArrayList<>();
        byCategory.values().forEach(all::addAll);
        List<Object> categories = new ArrayList<>();
        String allId = division == null ? "3000" : "women".equals(division) ? "3100" : "3200";
        categories.add(new Obj().put("title", "New In").put("action", "NN4MRI::GOTO_PRODUCTLIST::" + allId + "::New In")
                .put("products", all));
        byCategory.forEach((title, products) -> categories.add(new Obj().put("title", title)
                .put("action", "NN4MRI::GOTO_PRODUCTLIST::" + categoryIds.get(title) + "::" + title)
                .put("products", products)));
        return Response.json(Map.of("categories", categories));
    }

    // ---- recently viewed: the listed products, in the order given ----

    private static Response recentItems(Request r) {
        Catalogue c = Catalogue.of(r.server());
        String data = r.require("DATA");
        List<Object> products = new ArrayList<>();
        try {
            JsonNode ids = Server.JSON.readTree(data);
            if (!ids.isArray()) throw Response.fail(400, "DATA is not a list: " + data);
            for (JsonNode id : ids) {
                Product p = c.product(id.asText());
                if (p == null) continue;
                Catalogue.Category leaf = c.leafCategory(p);
                products.add(new Obj().put("name", p.name()).put("prodid", p.id()).put("promotionImage", "")
                        .put("swatches", List.of()).put("category", leaf == null ? "" : leaf.name)
                        .put("type", "product").put("isTrending", false).put("hasPriceRange", false)
                        .put("cost", price(p.price())).put("wascost", p.onSale() ? price(p.wasPrice()) : "0"));
            }
        } catch (JsonProcessingException e) {
            throw Response.fail(400, "DATA is not JSON: " + data);
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("page_id", "recent");
        doc.put("Products", products);
        doc.put("Metadata", new Obj().put("Breadcrumbs", "Recently viewed"));
        return Response.json(doc);
    }

    // ---- user-generated content: items of a division (or all), pageSize per page ----

    private static Response ugc(Request r, String division) {
        JsonNode doc = content(r.server(), "ugc.json");
        String locale = r.param("UGC_LOCALE", "en-GB");
        int page = Math.max(0, r.intParam("page", 0));
        int size = Math.max(1, r.intParam("pageSize", 6));
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode item : doc.get("items")) {
            String d = item.path("division").asText();
            if ("all".equals(division) || d.equals(division)) items.add(item);
        }
        int from = Math.min(items.size(), page * size);
        int to = Math.min(items.size(), from + size);
        Map<String, Object> paging = new LinkedHashMap<>();
        if (to < items.size()) {
            paging.put("next", r.server().baseUrl() + "/api/UGCPage?division=" + division + "&UGC_LOCALE="
                    + enc(locale) + "&page=" + (page + 1) + "&pageSize=" + size);
        }
        return Response.json(Map.of("data", Map.of("items", items.subList(from, to)), "paging", paging));
    }

    // ---- web proxy: a web link the app can open natively becomes its NN4MRI action ----

    static Response webProxy(Request r) {
        String url = r.require("URL");
        String action = "";
        if (url.startsWith("NN4MRI::")) {
            action = url;
        } else {
            String path;
            try {
                path = URI.create(url.trim()).getPath();
            } catch (IllegalArgumentException e) {
                path = null;
            }
            Catalogue c = Catalogue.of(r.server());
            if (path != null && path.startsWith("/api/")) path = path.substring(4); // links under the API base path
            if (path != null && path.startsWith("/product/") && c.product(path.substring(9)) != null) {
                action = "NN4MRI::GOTO_PRODUCT::" + path.substring(9);
            } else if (path != null && path.startsWith("/category/") && c.category(path.substring(10)) != null) {
                Catalogue.Category cat = c.category(path.substring(10));
                action = "NN4MRI::GOTO_PRODUCTLIST::" + cat.id + "::" + cat.name;
            } else if (path != null && path.startsWith("/blog/")) {
                action = "NN4MRI::GOTO_BLOG_POST::" + path.substring(6);
            } else if (path != null && path.startsWith("/go/")) {
                // A short link: redirect to the page it names; a dynamic link (the start) needs it as an action.
                action = r.server().baseUrl() + "/page/" + name(path.substring(4));
                if (r.path().endsWith("DynamicLink")) action = "NN4MRI::GOTO_URL::" + action;
            }
        }
        return Response.json(Map.of("action", action));
    }

    // ---- editorial ----

    private static JsonNode editorial(Request r) {
        return content(r.server(), "editorial.json");
    }

    private static JsonNode post(Request r, String path) {
        for (JsonNode p : editorial(r).get("posts")) {
            if (p.get("path").asText().equals(path) || p.get("slug").asText().equals(path)) return p;
        }
        return null;
    }

    /**
     * CATEGORY (a header display name or slug; empty = everything), FILTERS (comma-separated
     * section display names or slugs; empty = all), page and pageSize. Answers an
     * EditorialBlogListing with a "next" link while pages remain.
     */
    private static Response editorialListing(Request r) {
        String category = r.param("CATEGORY", "");
        Set<String> filters = new LinkedHashSet<>();
        for (String f : r.param("FILTERS", "").split(",")) if (!f.isBlank()) filters.add(f.trim().toLowerCase(Locale.ROOT));
        int page = Math.max(0, r.intParam("page", 0));
        int size = Math.max(1, r.intParam("pageSize", 4));
        List<JsonNode> matches = new ArrayList<>();
        for (JsonNode p : editorial(r).get("posts")) {
            JsonNode hierarchy = p.get("hierarchy");
            if (!category.isEmpty() && !hierarchyHas(hierarchy, 1, Set.of(category.toLowerCase(Locale.ROOT)))) continue;
            if (!filters.isEmpty() && !hierarchyHas(hierarchy, 2, filters)) continue;
            matches.add(p);
        }
        int from = Math.min(matches.size(), page * size);
        int to = Math.min(matches.size(), from + size);
        List<Object> links = new ArrayList<>();
        if (to < matches.size()) {
            links.add(new Obj().put("href", r.server().baseUrl() + "/api/EditorialListingURL?CATEGORY=" + enc(category)
                    + "&FILTERS=" + enc(String.join(",", filters)) + "&page=" + (page + 1) + "&pageSize=" + size)
                    .put("rel", "next").put("method", "GET"));
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("totalCount", matches.size());
        doc.put("results", matches.subList(from, to));
        doc.put("links", links);
        return Response.json(doc);
    }

    /** Whether the hierarchy entry at the level (1 = category, 2 = section) is one of the names. */
    private static boolean hierarchyHas(JsonNode hierarchy, int level, Set<String> names) {
        JsonNode h = hierarchy.path(level);
        return names.contains(h.path("displayName").asText().toLowerCase(Locale.ROOT))
                || names.contains(h.path("slug").asText().toLowerCase(Locale.ROOT));
    }

    // ---- newsletter: subscriptions per email, kept until /admin/reset ----

    @SuppressWarnings("unchecked")
    private static Map<String, Set<String>> newsletter(Server s) {
        return (Map<String, Set<String>>) s.state().computeIfAbsent(NEWSLETTER, k -> new ConcurrentHashMap<>());
    }

    /** Newsletter code (the app's option "sub") → newsletter name. */
    private static Map<String, String> newsletters(Request r) {
        Map<String, String> byCode = new LinkedHashMap<>();
        content(r.server(), "newsletter.json").get("subscriptions")
                .forEach(n -> byCode.put(n.get("sub").asText(), n.get("name").asText()));
        return byCode;
    }

    /** The signed-in customer's subscriptions (every newsletter, selected or not). */
    private static Response newsletterPreferences(Request r) {
        Object email = r.session().get(SESSION_EMAIL);
        if (email == null) throw Response.fail(401, "not signed in");
        Set<String> selected = newsletter(r.server()).getOrDefault(email.toString().toLowerCase(Locale.ROOT), Set.of());
        List<Object> subscriptions = new ArrayList<>();
        for (String n : newsletters(r).values()) subscriptions.add(new Obj().put("name", n).put("selected", selected.contains(n)));
        return Response.json(Map.of("data", Map.of("subscriptions", subscriptions)));
    }

    /**
     * EMAIL and SUBSCRIPTIONS (comma-separated newsletter codes; empty unsubscribes from all).
     * Answers NewsletterSignUp: success, or the error the app shows.
     */
    private static Response newsletterSignUp(Request r) {
        String email = r.param("EMAIL", "").trim();
        if (!EMAIL.matcher(email).matches()) {
            return Response.json(new Obj().put("success", false).put("error", "Please enter a valid email address"));
        }
        Map<String, String> known = newsletters(r);
        Set<String> chosen = new LinkedHashSet<>();
        for (String n : r.param("SUBSCRIPTIONS", "").split(",")) {
            String code = n.trim();
            if (code.isEmpty()) continue;
            if (!known.containsKey(code)) {
                return Response.json(new Obj().put("success", false).put("error", "Unknown newsletter " + code));
            }
            chosen.add(known.get(code));
        }
        newsletter(r.server()).put(email.toLowerCase(Locale.ROOT), chosen);
        return Response.json(new Obj().put("success", true).put("error", null));
    }
}

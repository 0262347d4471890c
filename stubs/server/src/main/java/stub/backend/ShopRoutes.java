package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import stub.backend.Catalogue.Category;
import stub.backend.Catalogue.Product;
import stub.backend.Catalogue.Size;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's shop backend (category tree, product lists, search, refine definitions,
 * product details, related-product rails, trending, product images); not the real service. All
 * answers are computed from data/catalogue.json. JSON shapes follow the app's model classes:
 * Tree, ProductList/ListProduct, FilterDefinition, ProductDetailsResponse, RelatedProducts,
 * TrendingResponse; also the signed-in wish list (WishListResponseModel, BooleanApiResponse),
 * wish-list counts (TrendingWishlistAddition), store stock (CheckStockResponse, StoreCheckStock),
 * barcode look-up (BarcodeProductResponse), the next-day delivery timer (NextDayCountDownTimer)
 * and the Britetro recommender (a third-party service the app calls: OAuth PKCE grant and token,
 * recommendations, product aggregator, tracking).
 */
final class ShopRoutes {
    private static final int TRENDING_COUNT = 10;
    private static final String SESSION_CURRENCY = "shop.currency";

    private ShopRoutes() {
    }

    static void register(Server s) {
        s.api("CategoryTree", r -> Response.json(Map.of("Shop", tree(Catalogue.of(r.server())))));
        s.api("ProductListRemoteURL", ShopRoutes::productList);
        s.api("ProductSearchURL", ShopRoutes::search);
        s.api("FilterDefinitionURL", ShopRoutes::filterDefinition);
        s.api("GetProductDetails", r -> {
            Product p = product(r);
            return Response.json(Map.of("data", details(Catalogue.of(r.server()), p, r.server().baseUrl(), currency(r))));
        });
        s.api("GetWearWith", r -> related(r, "wearWith", 4));
        s.api("GetSimilarItems", r -> related(r, "similar", 6));
        s.api("GetTheOutfit", r -> related(r, "outfit", 6));
        s.api("TopTrending", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Product p : trending(Catalogue.of(r.server()))) {
                list.add(new Obj().put("productId", p.id()).put("numberBought", p.sold()));
            }
            return Response.json(Map.of("trending", list));
        });
        registerWishList(s);
        s.api("GetWishlistCount", r -> {
            // How many signed-in wish lists hold the product (guest lists live on the devices).
            String id = product(r).id();
            int n = 0;
            for (List<Map<String, Object>> list : wishLists(r.server()).values()) {
                if (list.stream().anyMatch(i -> id.equals(i.get("WebProductId")))) n++;
            }
            return Response.json(Map.of("data", String.valueOf(n)));
        });
        s.api("CheckStock", ShopRoutes::checkStock);
        s.api("StoreCheckStock", r -> {
            Catalogue c = Catalogue.of(r.server());
            Size size = c.size(r.require("SKU"));
            String store = r.require("STORE_ID");
            if (size == null) throw Response.fail(404, "no size " + r.param("SKU"));
            if (c.stores.stream().noneMatch(st -> st.id().equals(store))) throw Response.fail(404, "no store " + store);
            return Response.json(Map.of("Quantity", size.storeStock(store)));
        });
        s.api("GetProductByBarcode", ShopRoutes::barcode);
        s.api("DeliveryCountdownTimer", r -> {
            // Next-day delivery is ordered before 20:00 UTC; after that the next day's cut-off counts.
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
            ZonedDateTime cutOff = now.withHour(20).withMinute(0).withSecond(0).withNano(0);
            if (!cutOff.isAfter(now)) cutOff = cutOff.plusDays(1);
            return Response.json(new Obj()
                    .put("data", new Obj().put("showTimer", true)
                            .put("cutOffDateTimeUtc", cutOff.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))))
                    .put("errors", List.of()));
        });
        // UserGeneratedContentResponse: the shoppers' pictures (data/content/ugc.json) that show the product.
        s.api("UGCProduct", r -> {
            String id = product(r).id();
            com.fasterxml.jackson.databind.JsonNode doc = r.server().data("content/ugc.json");
            List<Object> items = new ArrayList<>();
            if (doc != null) {
                for (com.fasterxml.jackson.databind.JsonNode item : doc.path("items")) {
                    for (com.fasterxml.jackson.databind.JsonNode p : item.path("products")) {
                        if (id.equals(p.path("metadata").path("productId").asText())) {
                            items.add(Server.JSON.convertValue(item, Object.class));
                            break;
                        }
                    }
                }
            }
            String body;
            try {
                body = Server.JSON.writeValueAsString(Map.of("data", Map.of("items", items))).replace("{BASE}", r.server().baseUrl());
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                throw new IllegalStateException(e);
            }
            return Response.bytes(body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        registerBritetro(s);
        // Placeholder images: /img/<anything>?w=&h=, one colour per path; a swatch in its product's colour.
        s.prefix("/img/", r -> {
            int w = Math.min(1000, Math.max(1, r.intParam("w", 60)));
            int h = Math.min(1400, Math.max(1, r.intParam("h", w * 4 / 3)));
            Catalogue c = Catalogue.of(r.server());
            Product swatch = r.path().startsWith("/img/swatch/") ? c.product(r.path().substring(12)) : null;
            int rgb = swatch != null ? Integer.parseInt(c.colourHex(swatch).substring(1), 16) : Png.colourFor(r.path());
            return Response.bytes(Png.solid(w, h, rgb), "image/png")
                    .header("Cache-Control", "public, max-age=3600");
        });
    }

    // ---- CategoryTree → {"Shop": SubCat} ----

    private static Map<String, Object> tree(Catalogue c) {
        List<Object> tops = new ArrayList<>();
        for (Category top : c.topCategories) tops.add(subCat(top));
        return subCat("0", "Shop", false, List.of(), tops);
    }

    private static Map<String, Object> subCat(Category cat) {
        List<Object> children = new ArrayList<>();
        for (Category child : cat.children) children.add(subCat(child));
        // An action row carries its NN4MRI:: action as its ID; the app opens it instead of a list.
        return subCat(cat.action != null ? cat.action : cat.id, cat.name, cat.header, cat.path(), children);
    }

    /** Categories: the names from the top category down, which the app sends as a list's departments. */
    private static Map<String, Object> subCat(String id, String name, boolean header, List<String> categories, List<Object> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", id);
        m.put("Name", name);
        m.put("Header", header);
        m.put("Categories", categories);
        m.put("SubCats", children);
        return m;
    }

    // ---- ProductList ----

    /** ID = category id; optional sort (cost, -cost, name, new, sold) and page/pageSize. */
    private static Response productList(Request r) {
        Catalogue c = Catalogue.of(r.server());
        Category cat = c.category(r.require("ID"));
        if (cat == null) throw Response.fail(404, "no category " + r.param("ID"));
        String base = r.server().baseUrl();
        String slug = String.join("/", cat.path().stream().map(ShopRoutes::slug).toList());
        return Response.json(productListDoc(c, r, cat.id, c.productsIn(cat), String.join(" > ", cat.path()),
                base + "/shop/" + slug));
    }

    /** SEARCH_TERM; CATEGORY = a category id or division to search within (else everything). */
    private static Response search(Request r) {
        Catalogue c = Catalogue.of(r.server());
        String term = r.param("SEARCH_TERM", "");
        String scope = r.param("CATEGORY");
        Category cat = c.category(scope);
        String division = c.division(scope);
        List<String> crumbs = new ArrayList<>();
        if (cat != null) crumbs.addAll(cat.path());
        else if (division != null) crumbs.add(c.divisionName(division));
        crumbs.add("Search");
        return Response.json(productListDoc(c, r, term, c.search(term, scope), String.join(" > ", crumbs),
                r.server().baseUrl() + "/search?q=" + URLEncoder.encode(term, StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> productListDoc(Catalogue c, Request r, String pageId, List<Product> products,
                                                      String breadcrumbs, String canonicalUrl) {
        List<Object> items = new ArrayList<>();
        Set<Product> trending = new LinkedHashSet<>(trending(c));
        for (Product p : sortAndPage(r, products)) {
            items.add(listProduct(c, p, trending.contains(p), r.server().baseUrl()));
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("page_id", pageId);
        doc.put("Products", items);
        doc.put("Metadata", new Obj().put("Breadcrumbs", breadcrumbs).put("canonicalUrl", canonicalUrl));
        return doc;
    }

    private static List<Product> sortAndPage(Request r, List<Product> products) {
        List<Product> list = new ArrayList<>(products);
        String sort = r.param("sort", "");
        Comparator<Product> cmp = switch (sort.replace("-", "")) {
            case "cost" -> Comparator.comparingInt(Product::price);
            case "name" -> Comparator.comparing(Product::name);
            case "new" -> Comparator.comparing(Product::dateAdded).reversed();
            case "sold" -> Comparator.comparingInt(Product::sold).reversed();
            case "" -> null;
            default -> throw Response.fail(400, "unknown sort " + sort);
        };
        if (cmp != null) list.sort(sort.startsWith("-") ? cmp.reversed() : cmp);
        int size = r.intParam("pageSize", 0);
        if (size > 0) {
            int from = Math.min(list.size(), (Math.max(1, r.intParam("page", 1)) - 1) * size);
            list = list.subList(from, Math.min(list.size(), from + size));
        }
        return list;
    }

    /**
     * One ListProduct. Prices are orphan keys "cost"/"wascost" holding plain major-unit numbers
     * ("25.00"): the app parses them with toDouble and formats them itself. The other orphan keys
     * (brand, colour, size, inStock, onSale, division) are there for the refine filters.
     */
    static Map<String, Object> listProduct(Catalogue c, Product p, boolean trending, String base) {
        Category leaf = c.leafCategory(p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", p.name());
        m.put("prodid", p.id());
        m.put("promotionImage", p.onSale() ? "sale" : p.newIn() ? "new" : "");
        m.put("swatches", swatches(c, p, base));
        m.put("category", leaf.name);
        m.put("type", c.divisionName(p.division()));
        m.put("dateSort", Integer.parseInt(p.dateAdded().replace("-", "")));
        m.put("isTrending", trending);
        m.put("trackingCategoriesInfo", Map.of("categories", leaf.path()));
        m.put("hasPriceRange", false);
        m.put("cost", Catalogue.major(p.price()));
        if (p.onSale()) m.put("wascost", Catalogue.major(p.wasPrice()));
        AccountRoutes.currencyPrices(m, p.price(), p.onSale() ? p.wasPrice() : 0);
        m.put("brand", p.brand());
        m.put("colour", p.colour());
        Set<String> sizes = new LinkedHashSet<>();
        for (Size s : p.sizes()) if (c.stock(s) > 0) sizes.add(s.name());
        m.put("size", String.join(",", sizes));
        m.put("inStock", c.stock(p) > 0 ? "1" : "0");
        m.put("onSale", p.onSale() ? "1" : "0");
        m.put("division", p.division());
        return m;
    }

    /** Swatches of the other colours of the style (itself included); none for a single colour. */
    private static List<Object> swatches(Catalogue c, Product p, String base) {
        List<Object> out = new ArrayList<>();
        List<Product> ways = c.colourways(p);
        if (ways.size() > 1) {
            for (Product o : ways) {
                out.add(new Obj().put("image", base + "/img/swatch/" + o.id()).put("productId", o.id()));
            }
        }
        return out;
    }

    // ---- FilterDefinition ----

    /**
     * CAT_ID = a category id, or "division-term" for a search list; CUR (the app's currency) is not
     * used: the catalogue has prices in one currency only.
     * Rows are offered only where the listed products differ, price ranges only where products fall.
     */
    private static Response filterDefinition(Request r) {
        Catalogue c = Catalogue.of(r.server());
        String id = r.param("CAT_ID", "");
        Category cat = c.category(id);
        List<Product> products;
        if (cat != null) products = c.productsIn(cat);
        else if (id.contains("-")) {
            int dash = id.indexOf('-');
            products = c.search(id.substring(dash + 1), id.substring(0, dash));
        } else products = c.products;

        Set<String> sizes = new LinkedHashSet<>(), colours = new TreeSet<>(), brands = new TreeSet<>();
        int onSale = 0, outOfStock = 0;
        for (Product p : products) {
            for (Size s : p.sizes()) if (c.stock(s) > 0) sizes.add(s.name());
            colours.add(p.colour());
            brands.add(p.brand());
            if (p.onSale()) onSale++;
            if (c.stock(p) == 0) outOfStock++;
        }

        List<Object> refine = new ArrayList<>();
        // Key must name a field the products fill, or the app greys the row out; Keys are searched.
        refine.add(row("name", List.of("name", "brand", "colour"), "Search", "SEARCH", null, null)
                .put("Placeholder", "Search within results"));
        if (sizes.size() > 1) refine.add(row("size", List.of("size"), "Size", "LIST", ",", null));
        if (colours.size() > 1) refine.add(row("colour", List.of("colour"), "Colour", "LIST", null, null));
        if (brands.size() > 1) refine.add(row("brand", List.of("brand"), "Brand", "LIST", null, null));
        List<Map<String, String>> ranges = priceRanges(products);
        if (ranges.size() > 1) {
            String prefix = Catalogue.money(0, c.currency).replace("0.00", "");
            refine.add(row("cost", List.of("cost"), "Price", "RANGE", null, ranges).put("Prefix", prefix));
        }
        List<Object> showOnly = new ArrayList<>();
        // A yes/no row only helps when it splits the list.
        if (outOfStock > 0 && outOfStock < products.size()) {
            showOnly.add(row("inStock", List.of("inStock"), "In stock", "BOOLEAN", null, null));
        }
        if (onSale > 0 && onSale < products.size()) {
            showOnly.add(row("onSale", List.of("onSale"), "Sale", "BOOLEAN", null, null));
        }

        List<Object> sections = new ArrayList<>();
        sections.add(new Obj().put("Section Name", "Refine").put("Section Footer", "").put("Rows", refine));
        if (!showOnly.isEmpty()) {
            sections.add(new Obj().put("Section Name", "Show only").put("Section Footer", "").put("Rows", showOnly));
        }
        return Response.json(Map.of("Sections", sections));
    }

    private static Obj row(String key, List<String> keys, String label, String type, String separator,
                           List<Map<String, String>> ranges) {
        Obj m = new Obj();
        m.put("Key", key);
        m.put("Keys", keys);
        m.put("Label", label);
        m.put("Type", type);
        m.put("AllowMultiSelect", !type.equals("BOOLEAN"));
        m.put("CaseSensitive", false);
        m.put("DecimalPlaces", 0);
        m.put("MultiValueSeparator", separator);
        m.put("SecondaryMultiValueSeparator", null);
        m.put("NoSelectionText", "All");
        m.put("Placeholder", null);
        m.put("Prefix", null);
        m.put("Suffix", null);
        m.put("TrueValue", type.equals("BOOLEAN") ? "1" : null); // the app selects "1" for a BOOLEAN row
        m.put("MatchAllWords", false);
        m.put("ShortKeyName", key);
        m.put("Ranges", ranges == null ? List.of() : ranges);
        return m;
    }

    /** Price bands (whole pounds) that hold at least one product; the last band has no Max. */
    private static List<Map<String, String>> priceRanges(List<Product> products) {
        int[] bounds = {0, 10, 20, 30, 50, 75, 100};
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < bounds.length; i++) {
            int lo = bounds[i] * 100, hi = i + 1 < bounds.length ? bounds[i + 1] * 100 : Integer.MAX_VALUE;
            if (products.stream().anyMatch(p -> p.price() > lo && p.price() <= hi)) {
                Map<String, String> range = new LinkedHashMap<>();
                range.put("Min", String.valueOf(bounds[i]));
                if (hi != Integer.MAX_VALUE) range.put("Max", String.valueOf(bounds[i + 1]));
                out.add(range);
            }
        }
        return out;
    }

    // ---- ProductDetails and related rails ----

    private static Product product(Request r) {
        Product p = Catalogue.of(r.server()).product(r.require("ID"));
        if (p == null) throw Response.fail(404, "no product " + r.param("ID"));
        return p;
    }

    /**
     * RelatedProducts {"data":{"items":[ProductDetails]}} for ID, at most NUMBEROFITEMS:
     * wearWith = best sellers of the same division from other categories; similar = the same
     * category, nearest in price; outfit = the other pieces of the product's (or its style's)
     * outfit. In-stock products only.
     */
    private static Response related(Request r, String kind, int defaultCount) {
        Catalogue c = Catalogue.of(r.server());
        Product p = product(r);
        int limit = r.intParam("NUMBEROFITEMS", defaultCount);
        String outfit = p.outfit(); // a colourway without its own outfit borrows its style's
        for (Product o : c.colourways(p)) if (outfit == null) outfit = o.outfit();
        List<Product> pool = new ArrayList<>();
        for (Product o : c.products) {
            if (o == p || c.stock(o) == 0) continue;
            boolean take = switch (kind) {
                case "wearWith" -> o.division().equals(p.division()) && !o.category().equals(p.category());
                case "similar" -> o.category().equals(p.category());
                default -> outfit != null && outfit.equals(o.outfit()) && !c.colourways(p).contains(o);
            };
            if (take) pool.add(o);
        }
        if (kind.equals("wearWith")) pool.sort(Comparator.comparingInt(Product::sold).reversed());
        if (kind.equals("similar")) pool.sort(Comparator.comparingInt(o -> Math.abs(o.price() - p.price())));
        List<Object> items = new ArrayList<>();
        for (Product o : pool.subList(0, Math.min(limit, pool.size()))) items.add(details(c, o, r.server().baseUrl(), currency(r)));
        return Response.json(Map.of("data", Map.of("items", items)));
    }

    /** One ProductDetails as the app maps it (pdp.model.ProductDetails), priced in currency. */
    static Map<String, Object> details(Catalogue c, Product p, String base, String currency) {
        Map<String, Object> price = priceInfo(p, currency);
        List<Object> variants = new ArrayList<>();
        for (Size s : p.sizes()) {
            List<Object> dims = new ArrayList<>();
            dims.add(new Obj().put("name", "Size").put("value", s.name()));
            if (s.fit() != null) dims.add(new Obj().put("name", "Fit").put("value", s.fit()));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", s.key());
            v.put("inventoryQuantity", c.stock(s));
            v.put("dimensions", dims);
            v.put("priceInfo", price);
            variants.add(v);
        }
        List<Object> images = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, p.images()); i++) {
            images.add(new Obj().put("url", base + "/img/" + p.id() + (i == 1 ? "" : "/" + i)).put("type", "image"));
        }
        List<Object> swatchItems = new ArrayList<>();
        for (Product o : c.colourways(p)) swatchItems.add(swatchData(c, o, base));

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("displayName", p.name());
        m.put("urlFriendlyName", slug(p.name()));
        m.put("productId", p.id());
        m.put("variants", variants);
        m.put("priceInfo", price);
        m.put("htmlDescription", "<p>" + p.description() + "</p>");
        m.put("swatches", swatches(c, p, base));
        m.put("mediaIcons", List.of());
        m.put("trackingCategoriesInfo", Map.of("categories", c.leafCategory(p).path()));
        m.put("images", images);
        m.put("washCareInfo", p.washCare());
        m.put("materialCompositionInfo", p.composition());
        m.put("hasPriceRange", false);
        List<Object> videos = new ArrayList<>(); // a video name's film is /media/<name>.mp4, its still /img/video/<name>
        for (String v : p.videos() == null ? List.<String>of() : p.videos()) {
            videos.add(new Obj().put("url", base + "/media/" + v + ".mp4").put("placeholder", base + "/img/video/" + v));
        }
        m.put("videos", videos);
        m.put("swatchInfo", new Obj().put("swatchItems", swatchItems).put("source", swatchData(c, p, base)));
        return m;
    }

    /** PriceInfo: "ListPrice" always, "OriginalPrice" only when reduced; values in major units. */
    static Map<String, Object> priceInfo(Product p, String currency) {
        List<Object> prices = new ArrayList<>();
        prices.add(price("ListPrice", convert(p.price(), currency), currency));
        if (p.onSale()) prices.add(price("OriginalPrice", convert(p.wasPrice(), currency), currency));
        return new Obj().put("prices", prices).put("currencyCode", currency);
    }

    /** SetBasketCurrency: the session's currency for product details and the bag, if data/currencies.json has it. */
    static void setCurrency(Request r, String currency) {
        for (JsonNode c : Server.running().data("currencies.json")) {
            if (c.path("currencyCode").asText().equals(currency)) r.session().put(SESSION_CURRENCY, currency);
        }
    }

    /** The session's currency (SetBasketCurrency), else the catalogue's. */
    static String currency(Request r) {
        String currency = r.session().get(SESSION_CURRENCY);
        return currency == null ? Catalogue.of(r.server()).currency : currency;
    }

    /** Catalogue pence in a currency of data/currencies.json, at its rate (as the lists' cost keys). */
    static int convert(int pence, String currency) {
        for (JsonNode c : Server.running().data("currencies.json")) {
            if (c.path("currencyCode").asText().equals(currency)) return (int) Math.round(pence * c.path("rate").asDouble(1));
        }
        return pence;
    }

    private static Map<String, Object> price(String name, int pence, String currency) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", pence / 100.0);
        m.put("formattedValue", Catalogue.money(pence, currency));
        m.put("formattedMinValue", null); // set only for price ranges, which the catalogue has none of
        return m;
    }

    private static Map<String, Object> swatchData(Catalogue c, Product p, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.id());
        m.put("imgSrc", base + "/img/swatch/" + p.id());
        m.put("webColour", p.colour());
        m.put("swatchColour", c.colourHex(p));
        m.put("productPageUrl", base + "/product/" + slug(p.name()) + "/" + p.id());
        m.put("productDisplayName", p.name());
        m.put("urlFriendlyProductName", slug(p.name()));
        return m;
    }

    /** The best sellers, most sold first. */
    static List<Product> trending(Catalogue c) {
        List<Product> list = new ArrayList<>(c.products);
        list.sort(Comparator.comparingInt(Product::sold).reversed());
        return list.subList(0, Math.min(TRENDING_COUNT, list.size()));
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    // ---- Signed-in wish list (guests keep theirs on the device) ----

    /** The session key the account routes keep the signed-in user's e-mail under. */
    private static final String SESSION_EMAIL = "account.email";

    /** Wish lists by user e-mail, kept across sessions until /admin/reset. */
    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> wishLists(Server s) {
        return (Map<String, List<Map<String, Object>>>) s.state()
                .computeIfAbsent("shop.wishlists", k -> new ConcurrentHashMap<String, List<Map<String, Object>>>());
    }

    private interface WishListHandler {
        Response handle(Request r, List<Map<String, Object>> list);
    }

    /** Runs the handler on the signed-in user's list; without a signed-in user answers HasErrors "NotSignedIn". */
    private static void wishListApi(Server s, String name, WishListHandler handler) {
        s.api(name, r -> {
            Object email = r.session().get(SESSION_EMAIL);
            if (email == null) return booleanResult(false, "NotSignedIn");
            List<Map<String, Object>> list = wishLists(r.server())
                    .computeIfAbsent(email.toString(), k -> new ArrayList<>());
            synchronized (list) {
                return handler.handle(r, list);
            }
        });
    }

    private static void registerWishList(Server s) {
        // WishListResponseModel: {"WishList":{"ItemCount", "Items":[ApiWishListItem]}}, newest first.
        wishListApi(s, "APIGetWishList", (r, list) -> {
            Catalogue c = Catalogue.of(r.server());
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> i : list) {
                Product p = c.product((String) i.get("WebProductId"));
                if (p != null) items.add(apiWishListItem(c, p, i, r.server().baseUrl()));
            }
            return Response.json(Map.of("WishList", new Obj().put("ItemCount", items.size()).put("Items", items)));
        });
        // productId, sizeKey ("0" or absent: no size chosen). The same product and size is kept once.
        wishListApi(s, "APIAddToWishList", (r, list) -> {
            Catalogue c = Catalogue.of(r.server());
            Product p = c.product(r.require("productId"));
            if (p == null) return booleanResult(false, "ProductNotFound");
            String sizeKey = sizeKeyOf(c, p, r.param("sizeKey", "0"));
            if (sizeKey == null) return booleanResult(false, "SizeNotFound");
            boolean present = list.stream().anyMatch(i -> p.id().equals(i.get("WebProductId")) && sizeKey.equals(i.get("SizeKey")));
            if (!present) {
                int id = nextWishListItemId(r.server());
                list.add(0, new Obj().put("WishListItemId", id).put("WebProductId", p.id()).put("SizeKey", sizeKey));
            }
            return booleanResult(true, null);
        });
        // wishlistItemIds: ids separated by commas.
        wishListApi(s, "APIRemoveFromWishList", (r, list) -> {
            List<Integer> ids = itemIds(r);
            if (!ids.stream().allMatch(id -> list.stream().anyMatch(i -> id.equals(i.get("WishListItemId"))))) {
                return booleanResult(false, "WishListItemNotFound");
            }
            list.removeIf(i -> ids.contains((Integer) i.get("WishListItemId")));
            return booleanResult(true, null);
        });
        // wishlistItemIds, sizeKey: the new size of those items.
        wishListApi(s, "APIUpdateWishListItem", (r, list) -> {
            Catalogue c = Catalogue.of(r.server());
            List<Integer> ids = itemIds(r);
            List<Map<String, Object>> items = list.stream().filter(i -> ids.contains((Integer) i.get("WishListItemId"))).toList();
            if (items.size() != ids.size()) return booleanResult(false, "WishListItemNotFound");
            for (Map<String, Object> i : items) {
                String sizeKey = sizeKeyOf(c, c.product((String) i.get("WebProductId")), r.require("sizeKey"));
                if (sizeKey == null) return booleanResult(false, "SizeNotFound");
                i.put("SizeKey", sizeKey);
            }
            return booleanResult(true, null);
        });
        wishListApi(s, "APIClearWishList", (r, list) -> {
            list.clear();
            return booleanResult(true, null);
        });
    }

    /** "0" for no size, the key when it is one of the product's sizes, else null. */
    private static String sizeKeyOf(Catalogue c, Product p, String sizeKey) {
        if (sizeKey.equals("0")) return sizeKey;
        return p != null && p.equals(c.productForSize(sizeKey)) ? sizeKey : null;
    }

    private static synchronized int nextWishListItemId(Server s) {
        int id = (Integer) s.state().getOrDefault("shop.wishlistItemId", 1000) + 1;
        s.state().put("shop.wishlistItemId", id);
        return id;
    }

    private static List<Integer> itemIds(Request r) {
        List<Integer> ids = new ArrayList<>();
        for (String id : r.require("wishlistItemIds").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (id.isEmpty()) continue;
            try {
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                throw Response.fail(400, "bad wish list item id " + id);
            }
        }
        if (ids.isEmpty()) throw Response.fail(400, "missing parameter wishlistItemIds");
        return ids;
    }

    /** ApiWishListItem; PricingInfoCollection prices are major-unit numbers with the currency code. */
    private static Map<String, Object> apiWishListItem(Catalogue c, Product p, Map<String, Object> item, String base) {
        Map<String, Object> details = details(c, p, base, c.currency);
        Obj price = new Obj().put("ListPrice", p.price() / 100.0).put("Currency", c.currency);
        if (p.onSale()) price.put("OriginalPrice", p.wasPrice() / 100.0);
        String sizeKey = (String) item.get("SizeKey");
        boolean canAdd = sizeKey.equals("0") ? c.stock(p) > 0 : c.stock(c.size(sizeKey)) > 0;
        return new Obj()
                .put("WishListItemId", item.get("WishListItemId"))
                .put("WebProductId", p.id())
                .put("SizeKey", sizeKey)
                .put("DisplayName", p.name())
                .put("Scene7Url", base + "/img/" + p.id())
                .put("CanAddToBasket", canAdd)
                .put("PricingInfoCollection", List.of(price))
                .put("Variants", details.get("variants"))
                .put("HasPriceRange", false);
    }

    /** BooleanApiResponse: {"HasErrors", "Errors":[{"ErrorType","ContextData"}], "Result"}. */
    static Response booleanResult(boolean ok, String errorType) {
        List<Object> errors = ok ? List.of() : List.of(new Obj().put("ErrorType", errorType).put("ContextData", List.of()));
        return Response.json(new Obj().put("HasErrors", !ok).put("Errors", errors).put("Result", ok));
    }

    // ---- Store stock ----

    /**
     * CheckStockResponse for SKU (a size key) near LATITUDE/LONGITUDE: the stores that hold the size,
     * nearest first, with the distance in miles (0 when no location is sent).
     */
    private static Response checkStock(Request r) {
        Catalogue c = Catalogue.of(r.server());
        Size size = c.size(r.require("SKU"));
        if (size == null) throw Response.fail(404, "no size " + r.param("SKU"));
        String lat = r.param("LATITUDE"), lon = r.param("LONGITUDE");
        List<Obj> stores = new ArrayList<>();
        for (Catalogue.Store st : c.stores) {
            int quantity = size.storeStock(st.id());
            if (quantity <= 0) continue;
            double miles = lat == null || lon == null ? 0
                    : miles(Double.parseDouble(lat), Double.parseDouble(lon), st.lat(), st.lon());
            stores.add(new Obj()
                    .put("Store", new Obj().put("Id", st.id()).put("DisplayName", st.name()).put("Address1", st.address()))
                    .put("Distance", Math.round(miles * 10) / 10.0)
                    .put("StockQuantity", quantity));
        }
        stores.sort(Comparator.comparingDouble(o -> (Double) o.get("Distance")));
        return Response.json(Map.of("Stores", stores));
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- Barcode look-up (in-store scan) ----

    /**
     * BarcodeProductRequest {upc, storeId} → BarcodeProductResponse: the scanned size with its stock
     * in that store, and the product's other sizes the store holds. An unknown barcode gives no
     * requested item and no alternatives.
     */
    private static Response barcode(Request r) {
        Catalogue c = Catalogue.of(r.server());
        String store = r.require("storeId");
        if (c.stores.stream().noneMatch(st -> st.id().equals(store))) throw Response.fail(404, "no store " + store);
        Size scanned = c.sizeByUpc(r.require("upc"));
        List<Object> alternatives = new ArrayList<>();
        Obj requested = null;
        if (scanned != null) {
            Product p = c.productForSize(scanned.key());
            requested = barcodeItem(p, scanned, store);
            for (Size s : p.sizes()) {
                if (s != scanned && s.storeStock(store) > 0) alternatives.add(barcodeItem(p, s, store));
            }
        }
        return Response.json(new Obj().put("requestedItem", requested).put("alternatives", alternatives));
    }

    private static Obj barcodeItem(Product p, Size s, String store) {
        return new Obj().put("WebProductId", p.id()).put("Sku", s.upc()).put("StockLevel", s.storeStock(store))
                .put("SizeKey", Integer.parseInt(s.key())).put("Size", s.name()).put("Fit", s.fit())
                .put("Active", true);
    }

    // ---- Britetro (third-party recommender) ----

    private static final long TOKEN_SECONDS = 3600;

    /** Grant codes → code challenges, and the tokens issued (access and refresh), until reset. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> britetro(Server s, String what) {
        return (Map<String, String>) s.state().computeIfAbsent("shop.britetro." + what, k -> new ConcurrentHashMap<String, String>());
    }

    private static void registerBritetro(Server s) {
        // CODE_CHALLENGE (S256), STATE → BritetroGrantToken {"code","state"}.
        s.api("BritetroGrantCode", r -> {
            String code = UUID.randomUUID().toString();
            britetro(r.server(), "grants").put(code, r.require("CODE_CHALLENGE"));
            return Response.json(new Obj().put("code", code).put("state", r.require("STATE")));
        });
        // CODE + CODE_VERIFIER (the verifier must hash to the grant's challenge), or REFRESH_TOKEN.
        s.api("BritetroToken", r -> {
            String refresh = r.param("REFRESH_TOKEN", null);
            if (refresh != null) {
                if (britetro(r.server(), "refresh").remove(refresh) == null) throw Response.fail(401, "unknown refresh token");
            } else {
                String challenge = britetro(r.server(), "grants").remove(r.require("CODE"));
                if (challenge == null) throw Response.fail(400, "unknown grant code");
                if (!challenge.equals(s256(r.require("CODE_VERIFIER")))) throw Response.fail(400, "code verifier does not match");
            }
            return Response.json(britetroToken(r.server()));
        });
        // BREADCRUMB ("Women > Clothing > Dresses") or CANONICAL_URL → the best sellers in stock of that
        // category (or division), as recommendations.
        s.api("BritetroRecommendations", r -> {
            britetroAuthorised(r);
            Catalogue c = Catalogue.of(r.server());
            List<Product> pool = britetroPool(c, r.param("BREADCRUMB", ""), r.param("CANONICAL_URL", ""));
            return britetroRecommendations(c, pool, null, r.intParam("COUNT", 6));
        });
        // ID → recommendations for the product page: same division, other categories (wear with) or
        // the same category (similar items).
        s.api("BritetroWearWith", r -> {
            britetroAuthorised(r);
            Catalogue c = Catalogue.of(r.server());
            Product p = product(r);
            List<Product> pool = c.products.stream()
                    .filter(o -> o.division().equals(p.division()) && !o.category().equals(p.category())).toList();
            return britetroRecommendations(c, pool, p, r.intParam("COUNT", 4));
        });
        s.api("BritetroSimilarItems", r -> {
            britetroAuthorised(r);
            Catalogue c = Catalogue.of(r.server());
            Product p = product(r);
            List<Product> pool = c.products.stream().filter(o -> o.category().equals(p.category())).toList();
            return britetroRecommendations(c, pool, p, r.intParam("COUNT", 6));
        });
        // ID → {"data": ProductDetails}; the app reads it as BritetroAggregatorResponse or ProductDetailsResponse.
        s.api("BritetroProductAggregator", r -> {
            britetroAuthorised(r);
            return Response.json(Map.of("data", details(Catalogue.of(r.server()), product(r), r.server().baseUrl(), currency(r))));
        });
        // Tracking events (PLP, PDP, interaction, order complete): counted per event type.
        s.api("BritetroTrack", r -> {
            britetroAuthorised(r);
            String event = r.require("EVENT");
            britetro(r.server(), "events").merge(event, "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
            return Response.ok();
        });
    }

    private static Response britetroRecommendations(Catalogue c, List<Product> pool, Product exclude, int count) {
        List<Product> list = new ArrayList<>(pool);
        list.removeIf(o -> o == exclude || c.stock(o) == 0);
        list.sort(Comparator.comparingInt(Product::sold).reversed());
        List<Object> recs = new ArrayList<>();
        for (Product o : list.subList(0, Math.min(count, list.size()))) recs.add(Map.of("garment_id", o.id()));
        return Response.json(new Obj().put("recommendations", recs)
                .put("event_id", UUID.randomUUID().toString()).put("content_id", UUID.randomUUID().toString()));
    }

    /** Products of the deepest category (or the division) the breadcrumb or URL names; all when none. */
    private static List<Product> britetroPool(Catalogue c, String breadcrumb, String url) {
        List<String> crumbs = new ArrayList<>();
        for (String part : breadcrumb.split(">")) if (!part.isBlank()) crumbs.add(part.trim());
        if (crumbs.isEmpty()) {
            for (String part : url.replaceFirst("^.*?/shop/", "").split("[/?]")) if (!part.isBlank()) crumbs.add(part);
        }
        Category found = null;
        List<Category> level = c.topCategories;
        for (String crumb : crumbs) {
            Category next = null;
            for (Category cat : level) if (cat.name.equalsIgnoreCase(crumb) || slug(cat.name).equals(crumb)) next = cat;
            if (next == null) break;
            found = next;
            level = next.children;
        }
        return found == null ? c.products : c.productsIn(found);
    }

    /** A JWT-shaped access token whose payload holds "exp" (epoch seconds), and a refresh token. */
    private static Map<String, Object> britetroToken(Server s) {
        long exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String access = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"app\",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        String refresh = UUID.randomUUID().toString();
        britetro(s, "access").put(access, String.valueOf(exp));
        britetro(s, "refresh").put(refresh, access);
        return new Obj().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", TOKEN_SECONDS).put("token_type", "Bearer");
    }

    /** Answers 401 unless the Authorization header (or TOKEN) carries an unexpired access token. */
    private static void britetroAuthorised(Request r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : r.param("TOKEN");
        String exp = token == null ? null : britetro(r.server(), "access").get(token);
        if (exp == null || Long.parseLong(exp) * 1000 <= System.currentTimeMillis()) {
            throw Response.fail(401, "missing or expired Britetro token");
        }
    }

    /** PKCE S256: base64url (no padding) of the SHA-256 of the verifier. */
    static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

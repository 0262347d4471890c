package stub.backend;

import stub.backend.Catalogue.Category;
import stub.backend.Catalogue.Product;
import stub.backend.Catalogue.Size;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the app's shop backend (category tree, product lists, search, refine definitions,
 * product details, related-product rails, trending, product images); not the real service. All
 * answers are computed from data/catalogue.json. JSON shapes follow the app's model classes:
 * Tree, ProductList/ListProduct, FilterDefinition, ProductDetailsResponse, RelatedProducts,
 * TrendingResponse.
 */
final class ShopRoutes {
    private static final int TRENDING_COUNT = 10;

    private ShopRoutes() {
    }

    static void register(Server s) {
        s.api("CategoryTree", r -> Response.json(Map.of("Shop", tree(Catalogue.of(r.server())))));
        s.api("ProductListRemoteURL", ShopRoutes::productList);
        s.api("ProductSearchURL", ShopRoutes::search);
        s.api("FilterDefinitionURL", ShopRoutes::filterDefinition);
        s.api("GetProductDetails", r -> {
            Product p = product(r);
            return Response.json(Map.of("data", details(Catalogue.of(r.server()), p, r.server().baseUrl())));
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
        return subCat("0", "Shop", false, tops);
    }

    private static Map<String, Object> subCat(Category cat) {
        List<Object> children = new ArrayList<>();
        for (Category child : cat.children) children.add(subCat(child));
        // An action row carries its NN4MRI:: action as its ID; the app opens it instead of a list.
        return subCat(cat.action != null ? cat.action : cat.id, cat.name, cat.header, children);
    }

    private static Map<String, Object> subCat(String id, String name, boolean header, List<Object> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", id);
        m.put("Name", name);
        m.put("Header", header);
        m.put("Categories", List.of());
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
        for (Product o : pool.subList(0, Math.min(limit, pool.size()))) items.add(details(c, o, r.server().baseUrl()));
        return Response.json(Map.of("data", Map.of("items", items)));
    }

    /** One ProductDetails as the app maps it (pdp.model.ProductDetails). */
    static Map<String, Object> details(Catalogue c, Product p, String base) {
        Map<String, Object> price = priceInfo(p, c.currency);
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
        m.put("videos", List.of());
        m.put("swatchInfo", new Obj().put("swatchItems", swatchItems).put("source", swatchData(c, p, base)));
        return m;
    }

    /** PriceInfo: "ListPrice" always, "OriginalPrice" only when reduced; values in major units. */
    static Map<String, Object> priceInfo(Product p, String currency) {
        List<Object> prices = new ArrayList<>();
        prices.add(price("ListPrice", p.price(), currency));
        if (p.onSale()) prices.add(price("OriginalPrice", p.wasPrice(), currency));
        return new Obj().put("prices", prices).put("currencyCode", currency);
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
}

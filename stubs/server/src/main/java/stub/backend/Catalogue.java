package stub.backend;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in shop's catalogue, read from data/catalogue.json: categories, products with sizes
 * (online stock, stock per store, UPC barcode), stores. Prices are in pence. Shared by the
 * *Routes classes; online stock taken by orders is kept here until /admin/reset.
 */
public final class Catalogue {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public record Size(String key, String name, String fit, String upc, int stock, Map<String, Integer> stores) {
        public int storeStock(String storeId) {
            return stores == null ? 0 : stores.getOrDefault(storeId, 0);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public record Product(String id, String name, String brand, String division, String category, String colour,
                          int price, Integer wasPrice, boolean newIn, String dateAdded, int sold, String style,
                          String outfit, int images, String description, List<String> washCare,
                          List<String> composition, List<Size> sizes, List<String> videos) {
        public boolean onSale() {
            return wasPrice != null && wasPrice > price;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public record Store(String id, String name, String address, double lat, double lon) {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public record Division(String id, String name) {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Category {
        public String id;
        public String name;
        public String division; // "women" / "men"; inherited from the parent when absent
        public String rule;     // "new" or "sale": the list is computed instead of collected from leaves
        public String action;   // an NN4MRI:: action row instead of a product list
        public boolean header;
        public List<Category> children = new ArrayList<>();
        public transient Category parent;

        /** Names from the top-level category down to this one. */
        public List<String> path() {
            List<String> names = new ArrayList<>();
            for (Category c = this; c != null; c = c.parent) names.add(0, c.name);
            return names;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private record Doc(String currency, Map<String, String> colours, List<Division> divisions, List<Store> stores,
                       List<Category> categories, List<Product> products) {
    }

    public final String currency;
    public final Map<String, String> colours; // colour name → "#RRGGBB"
    public final List<Division> divisions;
    public final List<Store> stores;
    public final List<Category> topCategories;
    public final List<Product> products;
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Product> productsById = new LinkedHashMap<>();
    private final Map<String, Product> productsBySizeKey = new HashMap<>();
    private final Map<String, Size> sizesByKey = new HashMap<>();
    private final Map<String, Size> sizesByUpc = new HashMap<>();
    private final Map<String, Integer> taken = new ConcurrentHashMap<>();

    private Catalogue(Doc doc) {
        currency = doc.currency() == null ? "GBP" : doc.currency();
        colours = doc.colours() == null ? Map.of() : doc.colours();
        divisions = doc.divisions();
        stores = doc.stores();
        topCategories = doc.categories();
        products = doc.products();
        for (Category c : topCategories) index(c, null);
        for (Product p : products) {
            productsById.put(p.id(), p);
            for (Size s : p.sizes()) {
                productsBySizeKey.put(s.key(), p);
                sizesByKey.put(s.key(), s);
                if (s.upc() != null) sizesByUpc.put(s.upc(), s);
            }
        }
    }

    private void index(Category c, Category parent) {
        c.parent = parent;
        if (c.division == null && parent != null) c.division = parent.division;
        categories.put(c.id, c);
        for (Category child : c.children) index(child, c);
    }

    /** The catalogue of this server, parsed once (until /admin/reset). */
    public static Catalogue of(Server s) {
        return s.cached("catalogue", () -> {
            try {
                return new Catalogue(Server.JSON.treeToValue(s.data("catalogue.json"), Doc.class));
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("bad catalogue.json", e);
            }
        });
    }

    // ---- look-ups ----

    public Category category(String id) {
        return id == null ? null : categories.get(id);
    }

    public Product product(String id) {
        return id == null ? null : productsById.get(id);
    }

    public Product productForSize(String sizeKey) {
        return productsBySizeKey.get(sizeKey);
    }

    public Size size(String sizeKey) {
        return sizesByKey.get(sizeKey);
    }

    public Size sizeByUpc(String upc) {
        return sizesByUpc.get(upc);
    }

    public Category leafCategory(Product p) {
        return categories.get(p.category());
    }

    public String divisionName(String divisionId) {
        for (Division d : divisions) if (d.id().equalsIgnoreCase(divisionId)) return d.name();
        return divisionId;
    }

    /** Division id for an id or display name ("women", "Women"), or null. */
    public String division(String idOrName) {
        if (idOrName == null) return null;
        for (Division d : divisions) {
            if (d.id().equalsIgnoreCase(idOrName) || d.name().equalsIgnoreCase(idOrName)) return d.id();
        }
        return null;
    }

    // ---- stock ----

    /** Online stock left for a size: the catalogue's figure less what orders took. */
    public int stock(Size s) {
        return Math.max(0, s.stock() - taken.getOrDefault(s.key(), 0));
    }

    public int stock(Product p) {
        int n = 0;
        for (Size s : p.sizes()) n += stock(s);
        return n;
    }

    /** Takes online stock for an order; false (and nothing taken) when there is not enough. */
    public synchronized boolean take(String sizeKey, int quantity) {
        Size s = sizesByKey.get(sizeKey);
        if (s == null || stock(s) < quantity) return false;
        taken.merge(sizeKey, quantity, Integer::sum);
        return true;
    }

    // ---- lists ----

    /** The products a category lists: by its rule, else those in it or any category below it. */
    public List<Product> productsIn(Category c) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            boolean in;
            if ("new".equals(c.rule)) in = p.newIn();
            else if ("sale".equals(c.rule)) in = p.onSale();
            else in = isWithin(category(p.category()), c);
            if (in && (c.division == null || c.division.equals(p.division()))) out.add(p);
        }
        return out;
    }

    private static boolean isWithin(Category c, Category ancestor) {
        for (; c != null; c = c.parent) if (c == ancestor) return true;
        return false;
    }

    /**
     * Products matching every word of the term (in name, brand, colour, category names, division or
     * description), within scope: a category id, a division id or name, or anything else for all.
     */
    public List<Product> search(String term, String scope) {
        List<Product> pool = products;
        Category c = category(scope);
        String division = division(scope);
        if (c != null) pool = productsIn(c);
        else if (division != null) pool = products.stream().filter(p -> p.division().equals(division)).toList();

        String[] words = term == null ? new String[0] : term.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Product> out = new ArrayList<>();
        for (Product p : pool) {
            String hay = String.join(" ", p.name(), p.brand(), p.colour(), divisionName(p.division()),
                    String.join(" ", leafCategory(p).path()), p.description()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= hay.contains(w);
            if (all) out.add(p);
        }
        return out;
    }

    /** The product's colour as "#RRGGBB" (grey when the colour is not in the colours table). */
    public String colourHex(Product p) {
        return colours.getOrDefault(p.colour(), "#808080");
    }

    /** Other colours of the same style, the product itself included (in catalogue order). */
    public List<Product> colourways(Product p) {
        if (p.style() == null) return Collections.singletonList(p);
        return products.stream().filter(o -> p.style().equals(o.style())).toList();
    }

    // ---- money ----

    /** Pence as a plain major-unit number, "25.00". */
    public static String major(int pence) {
        return String.format(Locale.ROOT, "%d.%02d", pence / 100, pence % 100);
    }

    /** Pence formatted for display, "£25.00". */
    public static String money(int pence, String currency) {
        String symbol = switch (currency) {
            case "GBP" -> "£";
            case "EUR" -> "€";
            case "USD" -> "US$"; // as the app writes it (Locale.UK)
            default -> currency + " ";
        };
        return symbol + major(pence);
    }
}

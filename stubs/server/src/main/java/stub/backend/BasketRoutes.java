package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import stub.backend.Catalogue.Category;
import stub.backend.Catalogue.Product;
import stub.backend.Catalogue.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's basket (bag) backend; not the real service. One bag per session (the
 * SESSION cookie): view, add, change quantity, remove, promo codes and the delivery pass.
 * Prices come from the catalogue (pence), the promo codes and the
 * delivery pass from data/basket.json, in the bag's currency (SetBasketCurrency) at data/currencies.json's
 * rate; every total is computed here. JSON shapes follow the app's
 * models: com.ixnevia.android.basket.model.Basket / LineItem (bare), BasketResponse and
 * AddPromoResponse ({"HasErrors","Errors","Result"}), BooleanApiResponse, and
 * com.ixnevia.android.deliverypass.model.DeliveryPass ({"data": ...}).
 * <p>
 * Checkout routes read and extend the same bag: {@link #bag(Session)}, {@link #basket(Request)}
 * (the last Basket answered also stays in the session under {@link #BASKET});
 * they may set {@link Bag#shippingMethodName} / {@link Bag#shippingPence}, and
 * {@link #DELIVERY_PASS_EXPIRY} in the session once a pass is bought.
 */
final class BasketRoutes {
    /** Session key of the bag. */
    static final String BAG = "bag";
    /** Session key of the last Basket answered (read by the checkout routes). */
    static final String BASKET = "basket";
    /** Session key: expiry date ("yyyy-MM-dd") of the user's active delivery pass; absent = none. */
    static final String DELIVERY_PASS_EXPIRY = "deliveryPassExpiry";

    /** One bag line: a size (variant) of a product and its quantity. */
    static final class Line {
        final String productId;
        final String sizeKey;
        int quantity;
        boolean migrated;

        Line(String productId, String sizeKey, int quantity) {
            this.productId = productId;
            this.sizeKey = sizeKey;
            this.quantity = quantity;
        }

        /** The line's VariantGroupIdentifier.Id: "productId,sizeKey" (the app takes the size key after the last comma). */
        String variantGroupId() {
            return productId + "," + sizeKey;
        }
    }

    /** A session's bag. */
    static final class Bag {
        final String id = UUID.randomUUID().toString();
        final List<Line> lines = new ArrayList<>();
        String promoCode = "";
        String currency;
        String shippingMethodName;
        int shippingPence;

        Line line(String variantGroupId) {
            for (Line l : lines) if (l.variantGroupId().equals(variantGroupId) || l.sizeKey.equals(variantGroupId)) return l;
            return null;
        }
    }

    private BasketRoutes() {
    }

    static void register(Server s) {
        s.api("GetBasket", r -> Response.json(basket(r)));
        s.api("AddToBasket", BasketRoutes::add);
        s.api("UpdateItemQuantity", r -> {
            Bag bag = bag(r.session());
            synchronized (bag) {
                Line line = requireLine(bag, r.require("variantGroupId"));
                int quantity = r.intParam("quantity", -1);
                if (quantity < 0) throw Response.fail(400, "bad quantity");
                if (quantity == 0) {
                    bag.lines.remove(line);
                } else {
                    if (quantity > stock(r.server(), line)) throw Response.fail(400, "only " + stock(r.server(), line) + " in stock");
                    line.quantity = quantity;
                }
            }
            return Response.json(basket(r));
        });
        s.api("RemoveFromBasket", r -> {
            Bag bag = bag(r.session());
            synchronized (bag) {
                bag.lines.remove(requireLine(bag, r.require("variantGroupId")));
            }
            return Response.json(basket(r));
        });
        s.api("ApplyPromoCode", BasketRoutes::applyPromo);
        s.api("InitCheckout", r -> {
            Bag bag = bag(r.session());
            synchronized (bag) {
                if (bag.lines.isEmpty()) return Response.json(errors("BasketEmpty", "Your bag is empty."));
                for (Line l : bag.lines) {
                    if (l.quantity > stock(r.server(), l)) {
                        return Response.json(errors("BasketStockChanged", "{0} is no longer available in that quantity.",
                                name(r.server(), l)));
                    }
                }
            }
            return Response.json(result(true));
        });
        s.api("SetBasketCurrency", r -> {
            String currency = r.param("currency", Catalogue.of(r.server()).currency);
            ShopRoutes.setCurrency(r, currency); // product details and the bag are priced in it
            if (!currency.equals(ShopRoutes.currency(r))) {
                return Response.json(errors("CurrencyNotSupported", "The bag cannot be shown in {0}.", currency));
            }
            bag(r.session()).currency = currency;
            return Response.json(result(true));
        });
        s.api("GetDeliveryPass", r -> Response.json(Map.of("data", deliveryPassData(r))));
    }

    /** The session's bag, created empty on first use. */
    static Bag bag(Session session) {
        return session.computeIfAbsent(BAG, Bag::new);
    }

    // ---- add / promo ----

    /** productId + sizeKey (a catalogue size, or the delivery pass's variant) → BasketResponse. */
    private static Response add(Request r) {
        String productId = r.require("productId");
        String sizeKey = r.require("sizeKey");
        Server server = r.server();
        JsonNode pass = pass(server);
        boolean isPass = productId.equals(pass.path("productId").asText());
        if (isPass ? !sizeKey.equals(pass.path("variantId").asText()) : !sizeOf(server, productId, sizeKey)) {
            return Response.json(errors("ItemNotFound", "That item is not available."));
        }
        Bag bag = bag(r.session());
        synchronized (bag) {
            Line line = bag.line(productId + "," + sizeKey);
            int quantity = line == null ? 1 : line.quantity + 1;
            if (isPass && line != null) {
                return Response.json(errors("DeliveryPassInBasket", "Your bag already holds a delivery pass."));
            }
            if (!isPass && quantity > Catalogue.of(server).stock(Catalogue.of(server).size(sizeKey))) {
                return Response.json(errors("ItemOutOfStock", "Sorry, {0} is out of stock in that size.",
                        Catalogue.of(server).product(productId).name()));
            }
            if (line == null) bag.lines.add(new Line(productId, sizeKey, quantity));
            else line.quantity = quantity;
        }
        return Response.json(result(basket(r)));
    }

    /** promoCode → AddPromoResponse: Result {"Item2": message, "Item3": Basket}, or an error for an unknown or expired code. */
    private static Response applyPromo(Request r) {
        String code = r.param("promoCode", "").trim();
        JsonNode promo = promo(r.server(), code);
        if (promo == null) {
            return Response.json(errors("PromoCodeInvalid", "The promo code {0} is not valid.", code));
        }
        if (!promo.path("active").asBoolean()) {
            return Response.json(errors("PromoCodeExpired", "The promo code {0} has expired.", code));
        }
        Bag bag = bag(r.session());
        synchronized (bag) {
            bag.promoCode = promo.path("code").asText();
        }
        return Response.json(result(new Obj().put("Item2", promo.path("message").asText()).put("Item3", basket(r))));
    }

    private static JsonNode promo(Server server, String code) {
        for (JsonNode p : server.data("basket.json").path("promoCodes")) {
            if (p.path("code").asText().equalsIgnoreCase(code)) return p;
        }
        return null;
    }

    private static JsonNode pass(Server server) {
        return server.data("basket.json").path("deliveryPass");
    }

    // ---- the Basket ----

    /** The session's bag as the app's Basket, totals computed from the catalogue's prices. */
    static Map<String, Object> basket(Request r) {
        Server server = r.server();
        Catalogue c = Catalogue.of(server);
        Bag bag = bag(r.session());
        synchronized (bag) {
            String currency = bag.currency == null ? c.currency : bag.currency;
            JsonNode promo = bag.promoCode.isEmpty() ? null : promo(server, bag.promoCode);

            int subTotal = 0, eligible = 0, quantity = 0;
            for (Line l : bag.lines) {
                int lineTotal = unitPrice(server, l, currency) * l.quantity;
                subTotal += lineTotal;
                if (!isPass(server, l)) eligible += lineTotal;
                quantity += l.quantity;
            }
            // A percentage off the goods (the delivery pass excluded), shared over the lines by value.
            int discount = promo == null ? 0 : (int) Math.round(eligible * promo.path("percentOff").asDouble() / 100.0);
            int shared = 0, left = eligible;
            List<Object> lines = new ArrayList<>();
            for (Line l : bag.lines) {
                int lineTotal = unitPrice(server, l, currency) * l.quantity;
                int share = 0;
                if (!isPass(server, l) && discount > 0) {
                    left -= lineTotal;
                    share = left == 0 ? discount - shared : (int) ((long) discount * lineTotal / eligible);
                    shared += share;
                }
                lines.add(lineItem(server, c, l, lineTotal, share, currency));
            }

            List<Object> basketDiscounts = new ArrayList<>();
            if (discount > 0) {
                basketDiscounts.add(new Obj().put("AmountOff", discount / 100.0)
                        .put("DisplayMessage", promo.path("message").asText()).put("Name", bag.promoCode));
            }
            Obj discounts = new Obj()
                    .put("TotalBasketDiscountExcludingShipping", discount / 100.0)
                    .put("TotalExcludingBasketAndShippingDiscounts", subTotal / 100.0)
                    .put("HasItemLevelDiscounts", false)
                    .put("AllDiscounts", basketDiscounts)
                    .put("ItemLevelDiscounts", List.of())
                    .put("ShippingDiscounts", List.of())
                    .put("BasketDiscounts", basketDiscounts)
                    .put("HasTotalBasketDiscountExcludingShipping", discount > 0)
                    .put("HasDiscounts", discount > 0);

            int goods = subTotal - discount;
            Obj basket = new Obj()
                    .put("BasketId", bag.id)
                    .put("SubTotal", goods / 100.0)
                    .put("SubTotalExcludingShipping", goods / 100.0)
                    .put("NonDiscountedSubTotal", subTotal / 100.0)
                    .put("Total", (goods + bag.shippingPence) / 100.0)
                    .put("BillingCurrencyCode", currency)
                    .put("BillingCurrencySymbol", Catalogue.money(0, currency).replace("0.00", ""))
                    .put("AppliedPromoCode", bag.promoCode)
                    .put("TotalQuantityItems", quantity)
                    .put("ShippingMethodName", bag.shippingMethodName)
                    .put("ShippingMethodNameRaw", bag.shippingMethodName)
                    .put("ShippingTotal", bag.shippingPence / 100.0)
                    .put("Discounts", discounts)
                    .put("ShippingAddress", null)
                    .put("BillingAddresss", null)
                    .put("CreditCardPayment", null)
                    .put("HasGiftCards", false)
                    .put("GiftCardTotal", 0.0)
                    .put("GiftCardPayments", List.of())
                    .put("LineItems", lines);
            r.session().put(BASKET, basket);
            return basket;
        }
    }

    private static Map<String, Object> lineItem(Server server, Catalogue c, Line l, int lineTotal, int share, String currency) {
        boolean pass = isPass(server, l);
        Product p = pass ? null : c.product(l.productId);
        Size size = pass ? null : c.size(l.sizeKey);
        int unit = unitPrice(server, l, currency);
        int was = p != null && p.onSale() ? ShopRoutes.convert(p.wasPrice(), currency) : 0;

        List<Object> tiers = new ArrayList<>();
        if (p != null) {
            List<Category> path = new ArrayList<>();
            for (Category cat = c.leafCategory(p); cat != null; cat = cat.parent) path.add(0, cat);
            for (Category cat : path) tiers.add(new Obj().put("CategoryName", cat.id).put("DisplayName", cat.name));
        }
        Obj prices = new Obj()
                .put("ListPrice", unit / 100.0)
                .put("OriginalPrice", was / 100.0)
                .put("NonDiscountedTotalPrice", lineTotal / 100.0)
                .put("Total", (lineTotal - share) / 100.0)
                .put("TotalDiscount", share / 100.0)
                .put("TotalExcludingBasketLevelDiscounts", lineTotal / 100.0)
                .put("HasItemLevelDiscounts", false)
                .put("ItemLevelDiscountsApplied", List.of())
                .put("PriceOfOne", unit / 100.0);
        return new Obj()
                .put("ProductId", l.productId)
                .put("WebProductId", l.productId)
                .put("DisplayName", name(server, l))
                .put("TotalPrice", (lineTotal - share) / 100.0)
                .put("VariantGroupIdentifier", Map.of("Id", l.variantGroupId()))
                .put("VariantGroupIdentifierString", l.variantGroupId())
                .put("SizeDescription", size == null ? "" : size.name())
                .put("Prices", prices)
                .put("CurrentOnHandQuantity", stock(server, l))
                .put("MigratedFromPreviousBasket", l.migrated)
                .put("TrackingVariantId", l.sizeKey)
                .put("TrackingCategoryTiers", tiers)
                .put("ShippingMethodName", null)
                .put("ColourName", p == null ? "" : p.colour())
                .put("Quantity", l.quantity)
                .put("ServiceLevelName", null)
                .put("IsDeliveryPass", pass);
    }

    private static boolean isPass(Server server, Line l) {
        return l.productId.equals(pass(server).path("productId").asText());
    }

    private static int unitPrice(Server server, Line l, String currency) {
        return ShopRoutes.convert(isPass(server, l) ? pass(server).path("price").asInt() : Catalogue.of(server).product(l.productId).price(), currency);
    }

    private static String name(Server server, Line l) {
        return isPass(server, l) ? pass(server).path("displayName").asText() : Catalogue.of(server).product(l.productId).name();
    }

    /** Units that can be bought: the size's online stock; one for the delivery pass. */
    private static int stock(Server server, Line l) {
        return isPass(server, l) ? 1 : Catalogue.of(server).stock(Catalogue.of(server).size(l.sizeKey));
    }

    private static boolean sizeOf(Server server, String productId, String sizeKey) {
        Product p = Catalogue.of(server).productForSize(sizeKey);
        return p != null && p.id().equals(productId);
    }

    private static Line requireLine(Bag bag, String variantGroupId) {
        Line line = bag.line(variantGroupId);
        if (line == null) throw Response.fail(404, "no line " + variantGroupId + " in the bag");
        return line;
    }

    // ---- delivery pass ----

    /** DeliveryPassData: the pass on offer while the user has none, else the active subscription. */
    private static Map<String, Object> deliveryPassData(Request r) {
        Server server = r.server();
        JsonNode pass = pass(server);
        String currency = ShopRoutes.currency(r);
        String expiry = r.session().get(DELIVERY_PASS_EXPIRY);
        boolean active = expiry != null;
        String image = server.baseUrl() + "/img/deliverypass";

        List<Object> eligible = new ArrayList<>();
        if (!active) {
            int pence = ShopRoutes.convert(pass.path("price").asInt(), currency);
            Obj price = new Obj().put("name", "ListPrice").put("value", pence / 100.0)
                    .put("formattedValue", Catalogue.money(pence, currency));
            eligible.add(new Obj()
                    .put("productId", pass.path("productId").asText())
                    .put("variantId", pass.path("variantId").asText())
                    .put("displayName", pass.path("displayName").asText())
                    .put("description", pass.path("description").asText())
                    .put("priceInfo", new Obj().put("currencyCode", currency).put("currencyProfileCode", currency)
                            .put("prices", List.of(price)))
                    .put("images", List.of(new Obj().put("url", image).put("type", "icon"))));
        }
        return new Obj()
                .put("eligibleForPass", !active)
                .put("eligiblePasses", eligible)
                .put("subscriptionStatus", new Obj().put("eligible", !active).put("active", active).put("expiryDate", expiry))
                .put("addedSubscriptionInfo", active
                        ? new Obj().put("imageUrl", image).put("description", pass.path("displayName").asText())
                        : null);
    }

    // ---- envelopes ----

    /** {"HasErrors": false, "Errors": [], "Result": value}. */
    static Map<String, Object> result(Object value) {
        return new Obj().put("HasErrors", false).put("Errors", List.of()).put("Result", value);
    }

    /** {"HasErrors": true, "Errors": [{"ErrorType", "ContextData": [message with {0}, values...]}]}. */
    static Map<String, Object> errors(String type, String message, String... values) {
        List<String> context = new ArrayList<>();
        context.add(message);
        context.addAll(List.of(values));
        return new Obj().put("HasErrors", true)
                .put("Errors", List.of(new Obj().put("ErrorType", type).put("ContextData", context)))
                .put("Result", null);
    }
}

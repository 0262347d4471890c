package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's checkout backend; not the real service.
 * <p>
 * Delivery side: the checkout basket (the session's bag with the
 * chosen delivery laid over it), delivery types, the customer's addresses and states, delivery
 * methods with prices for the address's country, collect-from-store stores and pickup points found
 * near a place or postcode (data/checkout.json "places") or by name, collection details, nominated
 * day slots and precise time slots. The checkout choices live in the session under "checkout";
 * the addresses are the account's address book (AccountRoutes, which also answers APIGetAddresses
 * and APIAddAddress), the bag is BasketRoutes'. Answers use the app's
 * envelopes: ApiResponse {"HasErrors","Errors":[{"ErrorType","ContextData"}],"Result"}, or bare
 * models, or {"data":...} for the collection-point models.
 * <p>
 * Payment and order placing follow below the delivery handlers.
 */
final class CheckoutRoutes {
    static final String CHECKOUT = "checkout";
    static final double KM_PER_MILE = 1.609344;
    static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);

    private CheckoutRoutes() {
    }

    static void register(Server s) {
        // ---- delivery side ----
        s.api("APIGetCheckoutBasket", CheckoutRoutes::checkoutBasket);
        s.api("APIGetAvailableDeliveryTypes", r -> Response.json(deliveryTypes(r.server())));
        s.api("APISetDeliveryType", CheckoutRoutes::setDeliveryType);
        s.api("APISetDeliveryAddress", CheckoutRoutes::setDeliveryAddress);
        s.api("APISetBillingAddress", CheckoutRoutes::setBillingAddress);
        s.api("AddAddressFormURL", r -> Response.json(r.server().data("forms/AddAddressForm.json")));
        s.api("APIPostcodeLookup", CheckoutRoutes::postcodeLookup);
        s.api("APIMonikerLookup", CheckoutRoutes::monikerLookup);
        s.api("APIGetShippingMethods", r -> Response.json(new Obj().put("Errors", List.of())
                .put("Result", methodsForCheckout(r))));
        s.api("APISetShippingMethod", CheckoutRoutes::setShippingMethod);
        s.api("APIFindCFSStores", CheckoutRoutes::findStores);
        s.api("APISetCFSStore", CheckoutRoutes::setStore);
        s.api("APIGetCFSStore", CheckoutRoutes::getStore);
        s.api("APIGetPickupCountries", r -> Response.json(Map.of("data", Map.of("countries", data(r).get("countries")))));
        s.api("APISearchCollectionPoints", CheckoutRoutes::searchPickupPoints);
        s.api("APIGetCollectionPointDetails", r -> Response.json(Map.of("data",
                Map.of("collectionPoint", pickupPoint(data(r), pickupPointNode(r, r.require("id")))))));
        s.api("APISetPickupStore", CheckoutRoutes::setPickupStore);
        s.api("APIGetCollectionEstimates", r -> Response.json(Map.of("data", Map.of("deliveryEstimates",
                estimates(r, data(r).get("pickupMethods"))))));
        s.api("APIGetNominatedDaySlots", CheckoutRoutes::nominatedDays);
        s.api("APISetNominatedDay", CheckoutRoutes::setNominatedDay);
        s.api("APIGetPreciseSlots", CheckoutRoutes::preciseSlots);
        s.api("APISetPreciseSlot", CheckoutRoutes::setPreciseSlot);
        // ---- payment and order placing ----
        Payment.register(s);
    }

    // ---- shared helpers ----

    static JsonNode data(Request r) {
        return r.server().data("checkout.json");
    }

    /** The session's checkout choices (delivery type, address, store, method, slots ...). */
    static Map<String, Object> state(Request r) {
        return r.session().computeIfAbsent(CHECKOUT, LinkedHashMap::new);
    }

    /** The signed-in customer's addresses (AccountRoutes), in the CheckoutAddress shape; 401 for a guest. */
    static List<Map<String, Object>> addresses(Request r) {
        return AccountRoutes.addresses(r);
    }

    static Map<String, Object> address(Request r, String id) {
        for (Map<String, Object> a : addresses(r)) if (a.get("Id").equals(id)) return a;
        return null;
    }

    /** ApiResponse with no errors and the given Result. */
    static Obj result(Object result) {
        return new Obj().put("HasErrors", false).put("Errors", List.of()).put("Result", result);
    }

    /** ApiResponse with one error; the app shows setting APIError&lt;type&gt;, else the context text. */
    static Obj apiError(String type, String... context) {
        return new Obj().put("HasErrors", true)
                .put("Errors", List.of(new Obj().put("ErrorType", type).put("ContextData", List.of(context))))
                .put("Result", null);
    }

    static String date(LocalDate d) {
        return API_DATE.format(d.atStartOfDay());
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A place named or postcoded by the query ("London", "w1d 1aa", "M4"), or null. */
    static JsonNode place(Request r, String query) {
        String q = query.trim().toUpperCase(Locale.ROOT);
        String compact = q.replace(" ", "");
        for (JsonNode p : data(r).get("places")) {
            if (p.get("name").asText().toUpperCase(Locale.ROOT).equals(q)) return p;
            for (JsonNode pc : p.get("postcodes")) if (compact.startsWith(pc.asText())) return p;
        }
        return null;
    }

    // ---- checkout basket: {Basket, ShippingOption, CardPayment*StateCodeConfirmation, CardPayment*StatesList} ----

    private static Response checkoutBasket(Request r) {
        if (AccountRoutes.signedIn(r) == null || BasketRoutes.bag(r.session()).lines.isEmpty()) {
            throw Response.fail(401, "no checkout session");
        }
        Map<String, Object> st = state(r);
        @SuppressWarnings("unchecked")
        Map<String, Object> method = (Map<String, Object>) st.get("method");
        BasketRoutes.Bag bag = BasketRoutes.bag(r.session());
        synchronized (bag) {
            bag.shippingMethodName = method == null ? null : (String) method.get("ShippingMethodName");
            bag.shippingPence = method == null ? 0 : (int) Math.round(((Number) method.get("Price")).doubleValue() * 100);
        }
        Map<String, Object> basket = BasketRoutes.basket(r);
        Payment.giftCardsInto(r, basket);
        Map<String, Object> billing = st.get("billingAddressId") == null ? null : address(r, (String) st.get("billingAddressId"));
        basket.put("ShippingAddress", shippingAddress(r));
        basket.put("BillingAddresss", billing);
        List<Object> shipStates = states(r, countryOf(shippingAddress(r))), billStates = states(r, countryOf(billing));
        return Response.json(new Obj().put("Basket", basket).put("ShippingOption", method)
                .put("CardPaymentRequiresDeliveryStateCodeConfirmation", "home".equals(st.get("type")) && !shipStates.isEmpty())
                .put("CardPaymentRequiresBillingStateCodeConfirmation", !billStates.isEmpty())
                .put("CardPaymentDeliveryStatesList", shipStates)
                .put("CardPaymentBillingStatesList", billStates));
    }

    /** The checkout basket (the session's bag with totals), or null when the bag is empty. */
    static Map<String, Object> bag(Request r) {
        return BasketRoutes.bag(r.session()).lines.isEmpty() ? null : BasketRoutes.basket(r);
    }

    private static String countryOf(Map<String, Object> address) {
        return address == null ? null : (String) address.get("CountryCode");
    }

    private static List<Object> states(Request r, String country) {
        JsonNode list = country == null ? null : data(r).get("states").get(country);
        List<Object> out = new ArrayList<>();
        if (list != null) list.forEach(out::add);
        return out;
    }

    /** Where the order goes: the home address, or the chosen store / pickup point as an address. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> shippingAddress(Request r) {
        Map<String, Object> st = state(r);
        Object type = st.get("type");
        if ("home".equals(type)) return st.get("shippingAddressId") == null ? null : address(r, (String) st.get("shippingAddressId"));
        Map<String, Object> store = (Map<String, Object>) st.get("collectionAddress");
        return store;
    }

    // ---- delivery types ----

    private static Obj deliveryTypes(Server s) {
        JsonNode t = s.data("checkout.json").get("deliveryTypes");
        return new Obj().put("HomeDeliveryEnabled", t.get("home").asBoolean())
                .put("ClickAndCollectDeliveryEnabled", t.get("clickAndCollect").asBoolean())
                .put("PickupProviderDeliveryEnabled", t.get("pickup").asBoolean())
                .put("LocalShopDeliveryEnabled", t.get("localShop").asBoolean());
    }

    /** TYPE = the app's tag: CheckoutHomeDeliveryTag, CheckoutClickAndCollectDeliveryTag, CheckoutPickupDeliveryTag. */
    private static Response setDeliveryType(Request r) {
        String type = typeOf(r.require("type"));
        if (type == null) return Response.json(apiError("InvalidDeliveryType", "Unknown delivery type"));
        Map<String, Object> st = state(r);
        if (!type.equals(st.get("type"))) {
            st.clear();
            st.put("type", type);
        }
        return Response.json(result(true));
    }

    static String typeOf(String tag) {
        String t = tag.toLowerCase(Locale.ROOT);
        if (t.contains("home")) return "home";
        if (t.contains("clickandcollect") || t.contains("cfs")) return "cfs";
        if (t.contains("pickup") || t.contains("localshop")) return "pickup";
        return null;
    }

    // ---- addresses ----

    static String countryName(Request r, String code) {
        for (JsonNode c : data(r).get("countries")) if (c.get("countryCode").asText().equals(code)) return c.get("name").asText();
        return code;
    }

    /** ADDRESS_ID → the delivery methods for its country (SelectAddressResponse). */
    private static Response setDeliveryAddress(Request r) {
        Map<String, Object> a = address(r, r.require("addressId"));
        if (a == null) return Response.json(apiError("AddressNotFound", "This address is no longer available"));
        Map<String, Object> st = state(r);
        if (!"home".equals(st.get("type"))) st.clear();
        st.put("type", "home");
        st.put("shippingAddressId", a.get("Id"));
        st.remove("method");
        return Response.json(result(methodsForCheckout(r)));
    }

    private static Response setBillingAddress(Request r) {
        Map<String, Object> a = address(r, r.require("addressId"));
        if (a == null) return Response.json(apiError("AddressNotFound", "This address is no longer available"));
        state(r).put("billingAddressId", a.get("Id"));
        return Response.json(result(true));
    }

    /** HOUSENUMBER, POSTCODE → PostcodeResponse {AddressList, Rows:[{Label, Value = moniker}]}. */
    private static Response postcodeLookup(Request r) {
        String postcode = r.require("postcode").replace(" ", "").toUpperCase(Locale.ROOT);
        String house = r.param("houseNumber", "").trim();
        List<Object> rows = new ArrayList<>();
        for (JsonNode a : data(r).get("postcodeAddresses")) {
            if (!a.get("postcode").asText().replace(" ", "").equals(postcode)) continue;
            if (!house.isEmpty() && !a.get("house").asText().equalsIgnoreCase(house)) continue;
            rows.add(new Obj().put("Label", a.get("line1").asText() + ", " + a.get("city").asText() + ", " + a.get("postcode").asText())
                    .put("Value", a.get("postcode").asText() + "|" + a.get("house").asText()));
        }
        return Response.json(new Obj().put("AddressList", rows.size() > 1).put("Rows", rows));
    }

    /** MONIKER (from a postcode row) → the form's fields filled in. */
    private static Response monikerLookup(Request r) {
        String moniker = r.require("moniker");
        for (JsonNode a : data(r).get("postcodeAddresses")) {
            if ((a.get("postcode").asText() + "|" + a.get("house").asText()).equals(moniker)) {
                return Response.json(new Obj().put("{ADDRESS1}", a.get("line1").asText()).put("{ADDRESS2}", "")
                        .put("{CITY}", a.get("city").asText()).put("{POSTCODE}", a.get("postcode").asText())
                        .put("{COUNTRY}", "GB"));
            }
        }
        throw Response.fail(404, "no address for " + moniker);
    }

    // ---- delivery methods ----

    /** A ShippingMethod for a method row of data/checkout.json, its dates counted from today. */
    static Obj method(JsonNode m, String country, boolean collection) {
        LocalDate day = LocalDate.now().plusDays(m.get("days").asInt());
        double price = m.get("price").asDouble();
        return new Obj().put("ShippingMethodId", m.get("id").asText()).put("ShippingMethodName", m.get("name").asText())
                .put("LatestDeliveryDate", collection ? null : date(day))
                .put("CustomerCollectionDate", collection ? date(day) : null)
                .put("ServiceLevel", m.get("serviceLevel").asText()).put("Active", true).put("Price", price)
                .put("DaySlots", List.of()).put("EarliestCollectionDate", collection ? date(day) : null)
                .put("MetapackGroupCode", null).put("ShippingGroupId", m.get("id").asText()).put("CountryISO2Code", country)
                .put("OriginalPrice", price).put("IsDiscounted", false).put("DeliveryTime", null)
                .put("DeliveryOptionId", m.get("id").asText()).put("CarrierServiceCode", m.get("serviceLevel").asText());
    }

    /** The methods for the session's delivery type (home: by the address's country; nominated ones GB only). */
    static List<Object> methodsForCheckout(Request r) {
        Map<String, Object> st = state(r);
        String type = (String) st.getOrDefault("type", "home");
        List<Object> out = new ArrayList<>();
        switch (type) {
            case "cfs" -> data(r).get("clickAndCollectMethods").forEach(m -> out.add(method(m, "GB", true)));
            case "pickup" -> data(r).get("pickupMethods").forEach(m -> out.add(method(m, countryOf(shippingAddress(r)), true)));
            default -> {
                String country = countryOf(shippingAddress(r));
                if (country == null) return out;
                // Standard delivery is free once the bag's goods reach freeDeliveryOver (the bag's free delivery banner).
                Map<String, Object> basket = bag(r);
                boolean free = basket != null && ((Number) basket.get("SubTotalExcludingShipping")).doubleValue()
                        >= data(r).get("freeDeliveryOver").asDouble();
                for (JsonNode m : data(r).get("homeMethods")) {
                    if (m.has("slotDays") && !"GB".equals(country)) continue;
                    Obj method = method(m, country, false);
                    out.add(free && m.get("serviceLevel").asText().equals("STANDARD") ? method.put("Price", 0.0).put("IsDiscounted", true) : method);
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> offered(Request r, String id) {
        for (Object m : methodsForCheckout(r)) {
            if (((Map<String, Object>) m).get("ShippingMethodId").equals(id)) return (Map<String, Object>) m;
        }
        return null;
    }

    /** OPTION = the chosen ShippingMethod as JSON; it must be one offered for the current delivery. */
    private static Response setShippingMethod(Request r) throws Exception {
        JsonNode option = Server.JSON.readTree(r.require("option"));
        Map<String, Object> m = offered(r, option.path("ShippingMethodId").asText());
        if (m == null) return Response.json(apiError("InvalidShippingMethod", "This delivery method is not available"));
        state(r).put("method", m);
        return Response.json(result(true));
    }

    // ---- collect from store (GarriLin) ----

    static Obj cfsStore(Request r, Catalogue.Store s) {
        String phone = data(r).get("storePhones").path(s.id()).asText("");
        List<String> parts = List.of(s.address().split(",\\s*"));
        return new Obj().put("Id", s.id()).put("DisplayName", s.name()).put("AddressParts", parts)
                .put("OpeningHours", "Mon-Sat 09:00-20:00, Sun 11:00-17:00")
                .put("GeoCode", new Obj().put("Latitude", s.lat()).put("Longitude", s.lon())).put("Telephone1", phone);
    }

    /** QUERY = a place, postcode or store name → stores within the search radius, nearest first. */
    private static Response findStores(Request r) {
        String q = r.require("query");
        Catalogue c = Catalogue.of(r.server());
        JsonNode p = place(r, q);
        double radius = data(r).get("searchRadiusKm").asDouble();
        List<Object[]> hits = new ArrayList<>();
        for (Catalogue.Store s : c.stores) {
            if (p != null) {
                double d = km(p.get("lat").asDouble(), p.get("lon").asDouble(), s.lat(), s.lon());
                if (d <= radius) hits.add(new Object[] {s, d});
            } else if ((s.name() + " " + s.address()).toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT))) {
                hits.add(new Object[] {s, 0.0});
            }
        }
        hits.sort(Comparator.comparingDouble(h -> (Double) h[1]));
        List<Object> found = new ArrayList<>();
        for (Object[] h : hits) {
            // The app shows distances in miles ("{DISTANCE} miles away")
            found.add(new Obj().put("Store", cfsStore(r, (Catalogue.Store) h[0]))
                    .put("DistanceFromOrigin", Math.round((Double) h[1] / KM_PER_MILE * 10) / 10.0));
        }
        return Response.json(result(new Obj().put("FoundStoresWithMarkers", found)));
    }

    static Catalogue.Store store(Request r, String id) {
        for (Catalogue.Store s : Catalogue.of(r.server()).stores) if (s.id().equals(id)) return s;
        return null;
    }

    /** STOREID, and from the collection details screen FIRST_NAME and LAST_NAME of the collector. */
    private static Response setStore(Request r) {
        Catalogue.Store s = store(r, r.require("storeId"));
        if (s == null) return Response.json(apiError("StoreNotFound", "This store cannot take collections"));
        String first = r.param("firstName"), last = r.param("lastName");
        if ((first != null && first.isBlank()) || (last != null && last.isBlank())) {
            return Response.json(apiError("CollectionNameRequired", "Please enter the name of the person collecting"));
        }
        Map<String, Object> st = state(r);
        if (!"cfs".equals(st.get("type")) || !s.id().equals(st.get("storeId"))) {
            st.clear();
            st.put("type", "cfs");
            st.put("storeId", s.id());
        }
        if (first != null) st.put("collector", List.of(first.trim(), last == null ? "" : last.trim()));
        st.put("collectionAddress", new Obj().put("Id", "CFS-" + s.id()).put("AddressType", "Store")
                .put("SiteName", s.name()).put("Address", s.address()).put("CountryCode", "GB")
                .put("CountryName", countryName(r, "GB")).put("FirstName", first == null ? "" : first)
                .put("LastName", last == null ? "" : last).put("StoreCode", s.id()).put("StoreName", s.name()));
        return Response.json(result(true));
    }

    private static Response getStore(Request r) {
        Catalogue.Store s = store(r, r.require("storeId"));
        if (s == null) return Response.json(apiError("StoreNotFound", "This store cannot take collections"));
        List<Object> options = new ArrayList<>();
        data(r).get("clickAndCollectMethods").forEach(m -> options.add(method(m, "GB", true)));
        return Response.json(result(new Obj().put("Store", cfsStore(r, s)).put("DeliveryOptions", options)));
    }

    /** A collection point preference (CollectionPointPreference): a collect-from-store store or a pickup point by its id. */
    static Map<String, Object> collectionPointPreference(Request r, String id) {
        Catalogue.Store s = store(r, id);
        if (s != null) return new Obj().put("id", id).put("type", "store").put("countryCode", "GB").put("storePickupPointId", id);
        JsonNode p = pickupPointNode(r, id);
        return new Obj().put("id", id).put("type", p.get("type").asText()).put("countryCode", p.get("countryCode").asText())
                .put("storePickupPointId", p.get("storePickupPointId").asText());
    }

    // ---- pickup points (local shops) ----

    static JsonNode pickupPointNode(Request r, String id) {
        for (JsonNode p : data(r).get("pickupPoints")) if (p.get("id").asText().equals(id)) return p;
        throw Response.fail(404, "no pickup point " + id);
    }

    /** CollectionStoresInfo. */
    static Obj pickupPoint(JsonNode d, JsonNode p) {
        List<Object> hours = new ArrayList<>();
        for (JsonNode h : d.get("openingHours")) {
            hours.add(new Obj().put("dayOfWeek", h.get(0).asText()).put("openFrom", h.get(1).asText()).put("openTo", h.get(2).asText()));
        }
        return new Obj().put("id", p.get("id").asText()).put("storePickupPointId", p.get("storePickupPointId").asText())
                .put("type", p.get("type").asText()).put("displayName", p.get("displayName").asText())
                .put("addressLine1", p.get("addressLine1").asText()).put("addressLine2", p.get("addressLine2").asText())
                .put("postcode", p.get("postcode").asText()).put("city", p.get("city").asText())
                .put("countryCode", p.get("countryCode").asText())
                .put("geoCode", new Obj().put("latitude", p.get("lat").asDouble()).put("longitude", p.get("lon").asDouble()))
                .put("businessHours", new Obj().put("structured", hours));
    }

    /** QUERY, COUNTRY_CODE → SearchedCollectionPoints {data:{stores, pickupPoints:{collectionPoints, total, errors}}}. */
    private static Response searchPickupPoints(Request r) {
        String q = r.require("query");
        String country = r.param("countryCode", "GB").toUpperCase(Locale.ROOT);
        JsonNode p = place(r, q);
        double radius = data(r).get("searchRadiusKm").asDouble();
        List<Object[]> hits = new ArrayList<>();
        for (JsonNode pp : data(r).get("pickupPoints")) {
            if (!pp.get("countryCode").asText().equals(country)) continue;
            double d = p == null ? 0 : km(p.get("lat").asDouble(), p.get("lon").asDouble(), pp.get("lat").asDouble(), pp.get("lon").asDouble());
            boolean named = (pp.get("displayName").asText() + " " + pp.get("city").asText()).toLowerCase(Locale.ROOT)
                    .contains(q.trim().toLowerCase(Locale.ROOT));
            if (p != null ? d <= radius : named) hits.add(new Object[] {pp, d});
        }
        hits.sort(Comparator.comparingDouble(h -> (Double) h[1]));
        List<Object> points = new ArrayList<>();
        for (Object[] h : hits) {
            JsonNode pp = (JsonNode) h[0];
            points.add(new Obj().put("distance", Math.round((Double) h[1] / KM_PER_MILE * 10) / 10.0).put("collectionPoint", new Obj()
                    .put("id", pp.get("id").asText()).put("storePickupPointId", pp.get("storePickupPointId").asText())
                    .put("geoCode", new Obj().put("latitude", pp.get("lat").asDouble()).put("longitude", pp.get("lon").asDouble()))
                    .put("type", pp.get("type").asText()).put("displayName", pp.get("displayName").asText())
                    .put("addressLine1", pp.get("addressLine1").asText()).put("addressLine2", pp.get("addressLine2").asText())
                    .put("postcode", pp.get("postcode").asText()).put("city", pp.get("city").asText())
                    .put("countryCode", pp.get("countryCode").asText()).put("reachedStoreHoldingCapacity", false)
                    .put("telephone", pp.get("telephone").asText())
                    .put("logoUrl", r.server().baseUrl() + "/img/pickup/" + pp.get("type").asText())));
        }
        List<Object> errors = points.isEmpty()
                ? List.of(new Obj().put("code", "NoCollectionPointsFound").put("message", "No collection points found near " + q))
                : List.of();
        Obj none = new Obj().put("collectionPoints", List.of()).put("total", 0).put("errors", List.of());
        return Response.json(Map.of("data", new Obj().put("stores", none)
                .put("pickupPoints", new Obj().put("collectionPoints", points).put("total", points.size()).put("errors", errors))));
    }

    /** ID, FIRST_NAME, LAST_NAME, PHONE: a UK mobile (07 + 9 digits) or an international number. */
    private static Response setPickupStore(Request r) {
        JsonNode p = pickupPointNode(r, r.require("id"));
        String phone = r.param("phone", "").replace(" ", "");
        if (phone.isEmpty()) return Response.json(apiError("InvalidPhoneNumber", "Please enter a mobile number"));
        if (!phone.matches("07\\d{9}|\\+\\d{10,14}")) return Response.json(apiError("InvalidPhoneNumber", "Please enter a valid mobile number"));
        Map<String, Object> st = state(r);
        if (!"pickup".equals(st.get("type")) || !p.get("id").asText().equals(st.get("pickupPointId"))) {
            st.clear();
            st.put("type", "pickup");
            st.put("pickupPointId", p.get("id").asText());
        }
        st.put("collector", List.of(r.param("firstName", ""), r.param("lastName", ""), phone));
        st.put("collectionAddress", new Obj().put("Id", "PP-" + p.get("id").asText()).put("AddressType", "PickupPoint")
                .put("SiteName", p.get("displayName").asText()).put("Address", p.get("addressLine1").asText())
                .put("City", p.get("city").asText()).put("PostalCode", p.get("postcode").asText())
                .put("CountryCode", p.get("countryCode").asText()).put("CountryName", countryName(r, p.get("countryCode").asText()))
                .put("FirstName", r.param("firstName", "")).put("LastName", r.param("lastName", "")).put("Telephone", phone)
                .put("StoreCode", p.get("storePickupPointId").asText()).put("StoreName", p.get("displayName").asText()));
        return Response.json(result(true));
    }

    private static List<Object> estimates(Request r, JsonNode methods) {
        List<Object> out = new ArrayList<>();
        for (JsonNode m : methods) {
            LocalDate day = LocalDate.now().plusDays(m.get("days").asInt());
            out.add(new Obj().put("displayName", m.get("name").asText()).put("serviceLevel", m.get("serviceLevel").asText())
                    .put("id", m.get("id").asText())
                    .put("collectionDisplayText", "Collect from " + day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.UK))
                    .put("originalPrice", m.get("price").asDouble()).put("price", m.get("price").asDouble()));
        }
        return out;
    }

    // ---- nominated day and precise time slots ----

    /** Sundays have no deliveries. */
    static boolean deliveryDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** DaySlotResponse: the nominated methods (day, evening) with their DaySlots. */
    private static Response nominatedDays(Request r) {
        List<Object> out = new ArrayList<>();
        for (JsonNode m : data(r).get("homeMethods")) {
            if (!m.has("slotDays") || m.get("serviceLevel").asText().equals("PRECISE")) continue;
            Obj method = method(m, "GB", false);
            List<Object> slots = new ArrayList<>();
            LocalDate first = LocalDate.now().plusDays(m.get("days").asInt());
            for (int i = 0; i < m.get("slotDays").asInt(); i++) {
                LocalDate d = first.plusDays(i);
                slots.add(new Obj().put("DeliveryDate", date(d)).put("Available", deliveryDay(d))
                        .put("DeliveryDaySlotId", m.get("id").asText() + "-" + d));
            }
            method.put("DaySlots", slots);
            out.add(method);
        }
        return Response.json(result(out));
    }

    /** DAY_SLOT_ID from the day slots above; it must be an available day. */
    private static Response setNominatedDay(Request r) {
        String id = r.require("daySlotId");
        int cut = id.lastIndexOf('-', id.length() - 11);
        JsonNode m = null;
        for (JsonNode hm : data(r).get("homeMethods")) if (cut > 0 && hm.get("id").asText().equals(id.substring(0, cut))) m = hm;
        LocalDate d;
        try {
            d = LocalDate.parse(id.substring(cut + 1));
        } catch (RuntimeException e) {
            d = null;
        }
        LocalDate first = m == null ? null : LocalDate.now().plusDays(m.get("days").asInt());
        if (m == null || d == null || d.isBefore(first) || !d.isBefore(first.plusDays(m.get("slotDays").asInt())) || !deliveryDay(d)) {
            return Response.json(apiError("NominatedDayUnavailable", "This delivery day is no longer available"));
        }
        Map<String, Object> st = state(r);
        st.put("method", method(m, "GB", false).put("LatestDeliveryDate", date(d)));
        st.put("nominatedDay", date(d));
        return Response.json(result(true));
    }

    /** Whether a precise slot can be booked: no Sundays, and every fourth slot of a day is full. */
    static boolean preciseAvailable(LocalDate d, int slot) {
        return deliveryDay(d) && (d.getDayOfMonth() + slot) % 4 != 3;
    }

    private static JsonNode preciseMethod(Request r) {
        for (JsonNode m : data(r).get("homeMethods")) if (m.get("serviceLevel").asText().equals("PRECISE")) return m;
        throw Response.fail(500, "no precise method in checkout.json");
    }

    /** PreciseResponse: Result {Success, NominatedMatrixPartial {PreciseAvailable, BookingReference, PreciseDaySlots}}. */
    private static Response preciseSlots(Request r) {
        JsonNode m = preciseMethod(r);
        JsonNode times = data(r).get("preciseSlots");
        LocalDate first = LocalDate.now().plusDays(m.get("days").asInt());
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < m.get("slotDays").asInt(); i++) {
            LocalDate d = first.plusDays(i);
            List<Object> slots = new ArrayList<>();
            boolean any = false;
            for (int t = 0; t < times.size(); t++) {
                boolean free = preciseAvailable(d, t);
                any |= free;
                slots.add(new Obj().put("PreciseTimeSlotId", "PT-" + d + "-" + t).put("StartTime", times.get(t).get(0).asText())
                        .put("EndTime", times.get(t).get(1).asText()).put("GreenSlot", times.get(t).get(2).asBoolean())
                        .put("IsReserved", false).put("Available", free));
            }
            days.add(new Obj().put("PreciseDaySlotId", "PD-" + d).put("DeliveryDate", date(d)).put("Available", any)
                    .put("PreciseTimeSlots", slots));
        }
        String booking = "BR-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        state(r).put("bookingReference", booking);
        return Response.json(result(new Obj().put("Success", true).put("NominatedMatrixPartial",
                new Obj().put("PreciseAvailable", true).put("BookingReference", booking).put("PreciseDaySlots", days))));
    }

    /** DAY_SLOT_ID, TIME_SLOT_ID, BOOKING_REFERENCE → SetPreciseDeliveryResponse {Result {BookingReference}}. */
    private static Response setPreciseSlot(Request r) {
        String slotId = r.require("timeSlotId");
        String[] parts = slotId.split("-");
        JsonNode m = preciseMethod(r);
        LocalDate d;
        int t;
        try {
            d = LocalDate.of(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
            t = Integer.parseInt(parts[4]);
        } catch (RuntimeException e) {
            return Response.json(apiError("PreciseSlotUnavailable", "This time slot is no longer available"));
        }
        JsonNode times = data(r).get("preciseSlots");
        if (t < 0 || t >= times.size() || !preciseAvailable(d, t)) {
            return Response.json(apiError("PreciseSlotUnavailable", "This time slot is no longer available"));
        }
        String booking = r.param("bookingReference", (String) state(r).get("bookingReference"));
        if (booking == null) booking = "BR-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        Map<String, Object> st = state(r);
        st.put("method", method(m, "GB", false).put("LatestDeliveryDate", date(d))
                .put("DeliveryTime", times.get(t).get(0).asText() + " - " + times.get(t).get(1).asText()));
        st.put("bookingReference", booking);
        return Response.json(result(new Obj().put("BookingReference", booking)));
    }

    /**
     * Payment and order placing: payment methods, the card encryption key, gift cards
     * (the shop's own, with real balances from data/payment.json), card submission with 3-D Secure,
     * the hosted payment page, and the order, kept for the account's order history.
     * <p>
     * The payment provider (card authorisation, 3-D Secure, hosted page) is a billing service and
     * this is a plain stand-in for it: it authorises nothing and answers UNPAID, a decline the app
     * shows. Only a test may set it to paid ({@code POST /admin/paymentProvider?paid=true}); then the
     * order is placed. Saved cards pay without a challenge; a new card goes through the challenge
     * page first.
     */
    static final class Payment {
        static final String PAID = "payment.paid";
        static final String GIFT_CARDS = "payment.giftCards";
        static final String PENDING = "payment.pending";
        static final String ORDERS = "payment.orders";
        static final String ORDER_COUNT = "payment.orderCount";
        static final String KEY = "payment.key";
        static final String CARD = "payment.card";
        static final String DECLINED = "PaymentDeclined";
        static final String THREE_DS_REQUIRED = "ThreeDsRequired";
        static final String CHALLENGE = "ChallengeShopper";

        private Payment() {
        }

        static void register(Server s) {
            s.admin("paymentProvider", r -> {
                r.server().state().put(PAID, Boolean.parseBoolean(r.require("paid")));
                return Response.ok();
            });
            s.api("APIGetPaymentMethods", r -> Response.json(new Obj()
                    .put("AvailableCardTypes", data(r).get("cardTypes")).put("SavedCards", savedCards(r))
                    .put("AlternatePaymentMethods", data(r).get("alternatePaymentMethods"))));
            s.api("APIGetEncryptionKey", r -> Response.json(new Obj().put("PublicKey", publicKey(r.server()))
                    .put("ParamsVersion", "1")));
            s.api("APISetSavedCard", r -> {
                r.session().put(CARD, r.require("ID"));
                return Response.json(result(true));
            });
            s.api("NewStyleCardFormURL", r -> Response.json(r.server().data("forms/NewStyleCardForm.json")));
            s.api("APIGiftCardEnabled", r -> Response.json(Map.of("data", true)));
            s.api("APIGiftCardCountries", r -> Response.json(Map.of("data", data(r).get("giftCardCountries"))));
            s.api("APIGetAppliedGiftCards", r -> Response.json(giftCardResponse(r)));
            s.api("APIAddGiftCard", Payment::addGiftCard);
            s.api("APIRemoveGiftCard", r -> {
                String number = r.require("NUMBER");
                if (!giftCards(r).removeIf(g -> number.equals(g.get("cardNumber")))) {
                    return Response.json(giftCardError("GiftCardNotApplied", "This gift card is not applied."));
                }
                return Response.json(giftCardResponse(r));
            });
            for (String card : List.of("New", "Saved")) {
                s.api("Submit" + card + "Card", r -> submitCard(r, card.equals("New"), false));
                s.api("Submit" + card + "3DS1Response", r -> authorise(r, "card"));
                s.api("Submit" + card + "IdentifyResponse", r -> submitCard(r, card.equals("New"), true));
                s.api("Submit" + card + "ChallengeResponse", r -> "Y".equals(r.param("transStatus"))
                        ? authorise(r, "card") : Response.json(apiError(DECLINED, "Your card issuer did not confirm the payment.")));
            }
            s.api("APISubmitGiftCardOrder", r -> amountDue(r) > 0
                    ? Response.json(apiError("GiftCardBalanceTooLow", "Your gift cards do not cover the order."))
                    : Response.json(result(Map.of("OrderNumber", placeOrder(r, "giftcard")))));
            s.on("/page/ThreeDSChallenge", Payment::challengePage);
            s.on("/page/ThreeDSNotification", r -> html("<script>AppInterface.handle3DSCallback("
                    + Server.JSON.writeValueAsString(Server.JSON.writeValueAsString(
                    r.param("cres") != null ? Map.of("cres", r.param("cres")) : Map.of("PaRes", r.param("PaRes", ""))))
                    + ");</script>"));
            s.api("APIInitHostedPayment", Payment::initHostedPayment);
            s.on("/page/HostedPaymentPage", Payment::hostedPage);
            s.on("/page/HostedPaymentPage/pay", Payment::hostedPay);
            s.api("APICompleteHostedPayment", Payment::completeHostedPayment);
        }

        static JsonNode data(Request r) {
            return r.server().data("payment.json");
        }

        static boolean paid(Request r) {
            return Boolean.TRUE.equals(r.server().state().get(PAID));
        }

        /** The signed-in account's cards that have not expired (AvailablePaymentTypes.SavedCards); none for a guest. */
        static List<Object> savedCards(Request r) {
            Map<String, Object> account = AccountRoutes.signedIn(r);
            List<Object> out = new ArrayList<>();
            if (account == null || !(account.get("cards") instanceof List<?> cards)) return out;
            for (Object o : cards) {
                Map<?, ?> c = (Map<?, ?>) o;
                if (java.time.YearMonth.of(Integer.parseInt(c.get("expiryYear").toString()), Integer.parseInt(c.get("expiryMonth").toString()))
                        .isBefore(java.time.YearMonth.now())) continue;
                out.add(new Obj().put("Brand", c.get("cardName")).put("ExpiryMonth", c.get("expiryMonth"))
                        .put("ExpiryYear", c.get("expiryYear")).put("Last4Digits", c.get("last4Digits"))
                        .put("SelectedPaymentRef", c.get("id")).put("MappedBillingAddress", new Obj().put("Id", c.get("billingAddressId")))
                        .put("CardName", c.get("cardName")));
            }
            return out;
        }

        /** The card encryption key, "exponent|modulus" in hex: a new RSA key per server run. */
        static String publicKey(Server s) {
            return s.cached(KEY, () -> {
                try {
                    java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
                    g.initialize(2048);
                    java.security.interfaces.RSAPublicKey k = (java.security.interfaces.RSAPublicKey) g.generateKeyPair().getPublic();
                    return k.getPublicExponent().toString(16).toUpperCase() + "|" + k.getModulus().toString(16).toUpperCase();
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        // ---- gift cards: {"data":{"giftCards":[{cardNumber,amount}]},"errors":[{code,message}]} ----

        static List<Map<String, Object>> giftCards(Request r) {
            return r.session().computeIfAbsent(GIFT_CARDS, ArrayList::new);
        }

        /** Pence still to pay: the bag's total less the gift cards applied. */
        static int amountDue(Request r) {
            int due = basketTotal(r);
            for (Map<String, Object> g : giftCards(r)) due -= ((Number) g.get("pence")).intValue();
            return Math.max(0, due);
        }

        /** Pence of the checkout basket: the goods and the chosen delivery method. */
        static int basketTotal(Request r) {
            Map<String, Object> basket = bag(r);
            if (basket == null) return 0;
            double goods = basket.get("SubTotalExcludingShipping") instanceof Number n ? n.doubleValue() : 0;
            Object method = state(r).get("method");
            double shipping = method instanceof Map<?, ?> m && m.get("Price") instanceof Number p ? p.doubleValue() : 0;
            return (int) Math.round((goods + shipping) * 100);
        }

        /** Lays the applied gift cards over the checkout basket (HasGiftCards, GiftCardTotal, GiftCardPayments). */
        static void giftCardsInto(Request r, Map<String, Object> basket) {
            int pence = 0;
            List<Object> payments = new ArrayList<>();
            for (Map<String, Object> g : giftCards(r)) {
                pence += ((Number) g.get("pence")).intValue();
                payments.add(new Obj().put("CardNumber", g.get("cardNumber")).put("Amount", ((Number) g.get("pence")).intValue() / 100.0));
            }
            basket.put("HasGiftCards", !payments.isEmpty());
            basket.put("GiftCardTotal", pence / 100.0);
            basket.put("GiftCardPayments", payments);
        }

        static Obj giftCardResponse(Request r) {
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> g : giftCards(r)) cards.add(giftCard(g));
            return new Obj().put("data", Map.of("giftCards", cards)).put("errors", List.of());
        }

        static Obj giftCard(Map<String, Object> g) {
            return new Obj().put("cardNumber", g.get("cardNumber"))
                    .put("amount", String.format(Locale.UK, "%.2f", ((Number) g.get("pence")).intValue() / 100.0));
        }

        static Obj giftCardError(String code, String message) {
            return new Obj().put("data", null).put("errors", List.of(new Obj().put("code", code).put("message", message)));
        }

        private static Response addGiftCard(Request r) {
            String number = r.require("NUMBER").replace(" ", "");
            JsonNode card = null;
            for (JsonNode g : data(r).get("giftCards")) if (g.get("cardNumber").asText().equals(number)) card = g;
            if (card == null || !card.get("pin").asText().equals(r.param("PIN", ""))) {
                return Response.json(400, giftCardError("InvalidGiftCard", "The gift card number or PIN is not right."));
            }
            for (Map<String, Object> g : giftCards(r)) {
                if (number.equals(g.get("cardNumber"))) {
                    return Response.json(400, giftCardError("GiftCardAlreadyApplied", "This gift card is already applied."));
                }
            }
            int pence = Math.min(balance(r, card), amountDue(r));
            if (pence <= 0) {
                return Response.json(400, giftCardError("GiftCardNoBalance", "There is no balance left on this gift card."));
            }
            Map<String, Object> applied = new LinkedHashMap<>(Map.of("cardNumber", number, "pence", pence));
            giftCards(r).add(applied);
            return Response.json(new Obj().put("data", Map.of("giftCard", giftCard(applied))).put("errors", List.of()));
        }

        /** What is left on a gift card after the orders it has paid for. */
        static int balance(Request r, JsonNode card) {
            Object spent = r.server().state().get("payment.spent." + card.get("cardNumber").asText());
            return card.get("balance").asInt() - (spent instanceof Number n ? n.intValue() : 0);
        }

        // ---- cards: CardSubmitResponse = ApiResponse<{OrderNumber, ThreeDsData, Status, ...}> ----

        private static Response submitCard(Request r, boolean newCard, boolean identified) {
            String encrypted = r.param("encryptedData");
            if (encrypted == null || !encrypted.startsWith("adyen")) {
                return Response.json(apiError("InvalidCardData", "The card details could not be read."));
            }
            String transaction = r.param("clientPaymentTransactionId", UUID.randomUUID().toString());
            if (newCard && !identified) {
                Map<String, Object> pending = new LinkedHashMap<>();
                pending.put("transaction", transaction);
                r.session().put(PENDING, pending);
                String base = r.server().baseUrl();
                Obj threeDs = new Obj().put("ThreeDSMethodURL", null).put("ThreeDS2Token", transaction)
                        .put("ThreeDSServerTransId", transaction).put("AcsTransID", "acs-" + transaction)
                        .put("MessageVersion", "2.1.0").put("PaReq", null).put("AcsUrl", base + "/page/ThreeDSChallenge");
                return Response.json(new Obj().put("HasErrors", true)
                        .put("Errors", List.of(new Obj().put("ErrorType", THREE_DS_REQUIRED).put("ContextData", List.of())))
                        .put("Result", new Obj().put("OrderNumber", null).put("ThreeDsData", threeDs).put("Status", CHALLENGE)
                                .put("PaymentProviderTransactionReferenceId", "psp-" + transaction)
                                .put("ClientPaymentTransactionId", transaction)));
            }
            if (!newCard) {
                Map<String, Object> account = AccountRoutes.signedIn(r);
                Object cards = account == null ? null : account.get("cards");
                if (!(cards instanceof List<?> list) || list.isEmpty()) {
                    return Response.json(apiError("NoSavedCard", "There is no saved card to pay with."));
                }
                Object chosen = r.session().get(CARD);
                if (list.stream().noneMatch(c -> ((Map<?, ?>) c).get("id").equals(chosen))) {
                    r.session().put(CARD, ((Map<?, ?>) list.get(0)).get("id"));
                }
            }
            return authorise(r, "card");
        }

        /** The provider's answer: unpaid is a decline; paid places the order. */
        private static Response authorise(Request r, String method) {
            if (!paid(r)) {
                return Response.json(apiError(DECLINED, "Your payment was declined."));
            }
            r.session().put(PENDING, null);
            return Response.json(result(new Obj().put("OrderNumber", placeOrder(r, method))));
        }

        /** The issuer's challenge page: it answers the app's notification URL with the result. */
        private static Response challengePage(Request r) throws Exception {
            String creq = r.param("creq", "");
            String status = "POST".equals(r.method()) && !creq.isEmpty() ? "Y" : "N";
            String cres = java.util.Base64.getEncoder().encodeToString(Server.JSON.writeValueAsBytes(
                    Map.of("transStatus", status, "threeDSServerTransID", "")));
            return html("<form id=\"cres\" method=\"post\" action=\"" + r.server().baseUrl()
                    + "/page/ThreeDSNotification\"><input type=\"hidden\" name=\"cres\" value=\"" + cres
                    + "\"/></form><script>document.getElementById('cres').submit();</script>");
        }

        // ---- hosted payment page ----

        private static Response initHostedPayment(Request r) {
            String method = r.require("paymentMethodId");
            boolean known = false;
            for (JsonNode m : data(r).get("alternatePaymentMethods")) known |= m.get("ActualPaymentMethodId").asText().equals(method);
            if (!known) return Response.json(apiError("PaymentMethodUnavailable", "This payment method is not available."));
            String reference = "MR-" + UUID.randomUUID().toString().substring(0, 8);
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("reference", reference);
            pending.put("method", method);
            r.session().put(PENDING, pending);
            int due = amountDue(r);
            String skin = "skin-" + method;
            // The provider's fields: amount in pence, ship by the chosen method's date, the page open for an hour.
            Object chosen = state(r).get("method");
            Object shipBy = chosen instanceof Map<?, ?> m ? (m.get("LatestDeliveryDate") != null ? m.get("LatestDeliveryDate") : m.get("CustomerCollectionDate")) : null;
            LocalDate shipBefore = shipBy == null ? LocalDate.now() : LocalDate.parse(shipBy.toString(), API_DATE);
            java.time.LocalDateTime validUntil = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusHours(1).withNano(0);
            Map<String, Object> account = AccountRoutes.signedIn(r);
            return Response.json(new Obj().put("HasErrors", false).put("Errors", List.of())
                    .put("HostedPaymentPageUrl", r.server().baseUrl() + "/page/HostedPaymentPage")
                    .put("MerchantReference", reference).put("PaymentAmount", due).put("FormattedPaymentAmount", String.valueOf(due))
                    .put("ShipBeforeDate", date(shipBefore)).put("FormattedShipBeforeDate", shipBefore.toString())
                    .put("SessionValidity", API_DATE.format(validUntil)).put("FormattedSessionValidity", validUntil + "Z")
                    .put("ShopperEmail", account == null ? "" : account.get("email")).put("CurrencyCode", ShopRoutes.currency(r))
                    .put("SkinCode", skin).put("MerchantAccount", "RIShop").put("ShopperLocale", "en_GB")
                    .put("CountryCode", r.param("countryCode", "GB")).put("BrandCode", method).put("AllowedMethods", method)
                    .put("ShopperReference", r.session().id()).put("ComputedMerchantSignature", signature(reference, due, skin))
                    .put("RiskData", Map.of("externalDeviceFingerprint", r.param("FINGERPRINT", ""))));
        }

        static String signature(String reference, int amount, String skin) {
            return Integer.toHexString((reference + "|" + amount + "|" + skin).hashCode());
        }

        /** The provider's page: the shopper confirms; then it sends them back to the app's complete URL. */
        private static Response hostedPage(Request r) {
            String reference = r.param("merchantReference", "");
            return html("<p>" + r.param("brandCode", "") + ": " + String.format(Locale.UK, "%.2f", r.intParam("paymentAmount", 0) / 100.0) + " "
                    + r.param("currencyCode", "") + "</p><form method=\"post\" action=\"" + r.server().baseUrl()
                    + "/page/HostedPaymentPage/pay\"><input type=\"hidden\" name=\"merchantReference\" value=\""
                    + reference + "\"/><input type=\"hidden\" name=\"skinCode\" value=\"" + r.param("skinCode", "")
                    + "\"/><input type=\"hidden\" name=\"brandCode\" value=\"" + r.param("brandCode", "")
                    + "\"/><button type=\"submit\">Pay</button></form>");
        }

        private static Response hostedPay(Request r) {
            String reference = r.require("merchantReference");
            String result = paid(r) ? "AUTHORISED" : "REFUSED";
            String psp = paid(r) ? "psp-" + UUID.randomUUID().toString().substring(0, 8) : "";
            String back = r.server().baseUrl() + "/api/APIHostedPaymentComplete?authResult=" + result + "&pspReference=" + psp
                    + "&merchantReference=" + reference + "&skinCode=" + r.param("skinCode", "")
                    + "&paymentMethod=" + r.param("brandCode", "") + "&merchantSig=" + signature(reference, 0, result);
            return Response.text(302, "").header("Location", back);
        }

        private static Response completeHostedPayment(Request r) {
            Map<String, Object> pending = r.session().get(PENDING);
            if (pending == null || !String.valueOf(pending.get("reference")).equals(r.param("merchantReference"))) {
                return Response.json(apiError("HostedPaymentUnknown", "This payment was not started here."));
            }
            if (!"AUTHORISED".equals(r.param("authResult")) || !paid(r)) {
                return Response.json(apiError(DECLINED, "Your payment was declined."));
            }
            r.session().put(PENDING, null);
            return Response.json(result(new Obj().put("OrderNumber", placeOrder(r, String.valueOf(pending.get("method"))))));
        }

        // ---- the order ----

        /**
         * Places the order for the session's bag: gift cards are spent, the bag is emptied and the
         * order is kept for the customer's order history. Returns the order number.
         */
        @SuppressWarnings("unchecked")
        static String placeOrder(Request r, String method) {
            Map<String, Object> state = r.server().state();
            int n;
            synchronized (state) {
                n = ((Number) state.getOrDefault(ORDER_COUNT, 0)).intValue() + 1;
                state.put(ORDER_COUNT, n);
            }
            String number = String.format(Locale.UK, "RI%08d", 10000000 + n);
            for (Map<String, Object> g : giftCards(r)) {
                state.merge("payment.spent." + g.get("cardNumber"), g.get("pence"), (a, b) -> ((Number) a).intValue() + ((Number) b).intValue());
            }
            Map<String, Object> basket = bag(r);
            List<Object> items = new ArrayList<>();
            if (basket != null && basket.get("LineItems") instanceof List<?> lines) {
                for (Object l : lines) {
                    Map<String, Object> line = (Map<String, Object>) l;
                    items.add(new Obj().put("productId", line.get("ProductId")).put("quantity", line.get("Quantity"))
                            .put("size", line.get("SizeDescription")));
                }
            }
            Map<String, Object> st = state(r);
            Object chosen = st.get("method");
            Map<String, Object> address = shippingAddress(r);
            Map<String, Object> order = new Obj().put("orderNumber", number).put("items", items).put("payment", method)
                    .put("shipping", chosen instanceof Map<?, ?> m && m.get("Price") instanceof Number p ? (int) Math.round(p.doubleValue() * 100) : 0)
                    .put("currency", basket == null ? "GBP" : basket.get("BillingCurrencyCode"))
                    .put("symbol", basket == null ? "£" : basket.get("BillingCurrencySymbol"))
                    .put("addressId", address == null ? null : address.get("Id"))
                    .put("deliveryMethod", chosen instanceof Map<?, ?> m ? m.get("ShippingMethodName") : null)
                    .put("card", r.session().get(CARD)).put("total", basketTotal(r));
            AccountRoutes.placeOrder(r, order);
            ((List<Object>) state.computeIfAbsent(ORDERS, k -> java.util.Collections.synchronizedList(new ArrayList<>()))).add(order);
            giftCards(r).clear();
            r.session().put(CARD, null);
            BasketRoutes.Bag bag = BasketRoutes.bag(r.session());
            synchronized (bag) {
                bag.lines.clear();
                bag.promoCode = "";
            }
            r.session().put(BasketRoutes.BASKET, null);
            return number;
        }

        static Response html(String body) {
            return Response.bytes(("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    "text/html; charset=utf-8");
        }
    }
}

package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stub.backend.BasketRoutes.errors;

/**
 * Stand-in for the app's account backend; not the real service. Accounts come from
 * data/accounts.json and live in memory until /admin/reset: captcha log on (the web captcha page
 * issues one-time tokens; emails matching the exemption pattern may use the exemption token), the
 * background log on with the stored details, the session check, registration, the address book,
 * saved cards, checkout preferences, and order history with details and cancelling. The address book is the list that
 * CheckoutRoutes lists and adds to.
 * <p>
 * A signed-in session holds the account's email under "account.email". Other parts reach the
 * signed-in account's data through {@link #signedIn(Request)}, {@link #addresses(Request)} and
 * {@link #placeOrder(Request, Map)} (an order placed through checkout: orderNumber, currency,
 * symbol, shipping in pence, deliveryMethod, addressId and items of productId/size/quantity).
 */
final class AccountRoutes {
    static final String SESSION_EMAIL = "account.email";
    private static final String ACCOUNTS = "account.accounts";
    private static final String CAPTCHA_TOKENS = "account.captchaTokens";
    /** Order status strings; the app's settings name the same ones. */
    static final String OPEN = "Open", DESPATCHED = "Despatched", COLLECTED = "Collected", CANCELLED = "Cancelled";
    static final String CANCELLABLE_ITEM = "Created";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Server s) {
        s.api("APIInitialLogOn", AccountRoutes::captchaLogOn);
        s.api("APIBackgroundLogOn", AccountRoutes::backgroundLogOn);
        s.api("APILoginCheck", r -> Response.json(Map.of("IsAuthenticated", signedIn(r) != null)));
        s.api("APIRegister", AccountRoutes::registerAccount);
        // The web captcha: a page whose link leads to the callback URL with a fresh token.
        s.on("/page/CaptchaWebViewURL", r -> {
            String token = HexFormat.of().formatHex(bytes(8));
            captchaTokens(r.server()).add(token);
            return html("<a id=\"solve\" href=\"/page/CaptchaWebViewCallback?token=" + token + "\">I am not a robot</a>");
        });
        s.on("/page/CaptchaWebViewCallback", r -> html("Captcha solved"));

        // The forms the app builds its registration and address screens from (FullForm / AddressForm).
        for (String form : List.of("RegistrationForm", "AddressBookAddForm", "BillingAddressForm")) {
            s.api(form, r -> Response.json(r.server().data("forms/" + form + ".json")));
        }

        // The address book; checkout lists and adds to the same list (CheckoutRoutes.addresses).
        s.api("APIGetAddresses", r -> {
            List<Map<String, Object>> addresses = addresses(r);
            return Response.json(new Obj().put("Addresses", addresses)
                    .put("HasReachedMaxAddresses", addresses.size() >= maxAddresses(r)));
        });
        s.api("APIAddAddress", r -> {
            List<Map<String, Object>> addresses = addresses(r);
            if (addresses.size() >= maxAddresses(r)) {
                return Response.json(errors("MaxAddressesReached", "You can't save any more addresses."));
            }
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("Id", "A-" + HexFormat.of().formatHex(bytes(4)));
            address.put("AddressType", "ShippingAndBilling");
            Map<String, Object> error = fillAddress(r, address);
            if (error != null) return Response.json(error);
            addresses.add(address);
            if (addresses.size() == 1 || "true".equals(r.param("isDefault", ""))) {
                for (Map<String, Object> a : addresses) a.put("IsDefault", a == address);
            } else {
                address.put("IsDefault", false);
            }
            return Response.json(envelope(address.get("Id")));
        });
        s.api("APIEditAddress", AccountRoutes::editAddress);
        s.api("APIDeleteAddress", r -> {
            List<Map<String, Object>> addresses = CheckoutRoutes.addresses(r);
            Map<String, Object> address = address(addresses, r.require("ID"));
            addresses.remove(address);
            if (Boolean.TRUE.equals(address.get("IsDefault")) && !addresses.isEmpty()) {
                addresses.get(0).put("IsDefault", true);
            }
            return Response.json(envelope(true));
        });
        s.api("APISetDefaultAddress", r -> {
            List<Map<String, Object>> addresses = CheckoutRoutes.addresses(r);
            Map<String, Object> chosen = address(addresses, r.require("ID"));
            for (Map<String, Object> a : addresses) a.put("IsDefault", a == chosen);
            preferences(r).put("deliveryAddress", Map.of("id", chosen.get("Id"))); // quick checkout delivers to the default address
            return Response.json(envelope(true));
        });

        s.api("APIGetSavedCards", r -> {
            Map<String, Object> account = require(r);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> card : list(account, "cards")) items.add(savedCard(account, card));
            return Response.json(Map.of("data", Map.of("items", items)));
        });
        s.api("APIDeleteSavedCards", r -> {
            List<Map<String, Object>> cards = list(require(r), "cards");
            String id = r.require("id");
            if (!cards.removeIf(c -> id.equals(c.get("id")))) throw Response.fail(404, "no saved card " + id);
            return Response.json(Map.of());
        });

        // Checkout preferences (quick checkout defaults) of the signed-in account.
        s.api("APIGetCheckoutPreferences", r -> Response.json(Map.of("data", preferences(r))));
        s.api("APISetCheckoutPreferenceDeliveryType", r -> setPreference(r, "deliveryType", Map.of("preference", r.require("TYPE"))));
        s.api("APIDeleteCheckoutPreferenceDeliveryType", r -> {
            preferences(r).clear();
            return Response.json(Map.of());
        });
        s.api("APISetCheckoutPreferenceDeliveryMethod", r -> setPreference(r, "deliveryMethod", Map.of("preference", r.require("SERVICE_LEVEL"))));
        s.api("APISetCheckoutPreferencePayment", r -> {
            String billing = r.param("BILLING_ID", "");
            if (!billing.isEmpty()) preferences(r).put("billingAddress", Map.of("id", billing));
            return setPreference(r, "payment", Map.of("preferenceType", r.require("PREFERENCE_TYPE"), "id", r.param("ID", "")));
        });
        s.api("APIDeleteCheckoutPreferencePayment", r -> {
            preferences(r).remove("payment");
            return Response.json(Map.of());
        });
        s.api("APISetCheckoutPreferenceCollectionPoint", r -> setPreference(r, "collectionPoint", CheckoutRoutes.collectionPointPreference(r, r.require("ID"))));
        s.api("APIGetCheckoutPreferenceAddresses", r -> {
            List<Object> list = new ArrayList<>();
            Object defaultId = null;
            for (Map<String, Object> a : addresses(r)) {
                String type = String.valueOf(a.get("AddressType"));
                if (Boolean.TRUE.equals(a.get("IsDefault"))) defaultId = a.get("Id");
                list.add(new Obj().put("id", a.get("Id")).put("billingEnabled", type.contains("Billing"))
                        .put("deliveryEnabled", type.contains("Shipping"))
                        .put("address", new Obj().put("type", type).put("countryCode", a.get("CountryCode"))
                                .put("userTitle", a.get("UserTitle")).put("firstName", a.get("FirstName"))
                                .put("lastName", a.get("LastName")).put("telephone", a.get("Telephone"))
                                .put("line1", a.get("Line1")).put("line2", a.get("Line2")).put("line3", a.get("Line3"))
                                .put("city", a.get("City")).put("zipPostalCode", a.get("PostalCode"))));
            }
            return Response.json(Map.of("data", new Obj().put("addresses", list).put("defaultAddress", defaultId)
                    .put("maxAllowableAddresses", maxAddresses(r))));
        });
        s.api("APIGetUsedCollectionPoints", r -> {
            require(r);
            Map<String, Object> none = new Obj().put("collectionPoints", List.of()).put("total", 0);
            return Response.json(Map.of("data", new Obj().put("stores", none).put("pickupPoints", none).put("total", 0)));
        });
        s.api("APIGetAvailablePaymentMethods", r -> {
            JsonNode m = r.server().data("accounts.json").path("paymentMethods");
            return Response.json(Map.of("data", Server.JSON.convertValue(m, Map.class)));
        });

        s.api("APIOrderHistory", AccountRoutes::orderHistory);
        s.api("APIOrderDetails", r -> Response.json(orderDetails(r, require(r), order(r))));
        s.api("APICancelOrder", r -> {
            Map<String, Object> order = order(r);
            List<Map<String, Object>> items = list(order, "items");
            boolean cancellable = OPEN.equals(order.get("status")) && order.get("backendStatus") == null
                    && items.stream().allMatch(i -> CANCELLABLE_ITEM.equals(itemStatus(order, i)));
            if (!cancellable) throw Response.fail(409, "order " + order.get("orderNumber") + " can no longer be cancelled");
            order.put("status", CANCELLED);
            order.put("itemStatus", CANCELLED);
            order.put("cancelReason", r.param("reason", ""));
            order.put("cancelled", LocalDateTime.now().format(DATE));
            return Response.json(envelope(true));
        });
    }

    // ---- sign in, register ----

    private static Response captchaLogOn(Request r) {
        Server s = r.server();
        String email = r.require("Email").trim();
        String token = r.param("CaptchaToken", "");
        JsonNode data = s.data("accounts.json");
        boolean exempt = email.matches(data.path("captchaExemptionRegex").asText())
                && token.equals(data.path("captchaExemptionToken").asText());
        if (!exempt && !captchaTokens(s).remove(token)) {
            return Response.json(errors("CaptchaValidationFailed", "Please complete the captcha and try again."));
        }
        Map<String, Object> account = checkPassword(s, email, r.param("Password", ""));
        if (account == null) return Response.json(incorrectDetails());
        String key = HexFormat.of().formatHex(bytes(32));
        account.put("hmacKey", key);
        Session session = signIn(r, account);
        boolean migrated = migrateBasket(r, session, r.param("DeferMigration", "false"));
        return signedInResponse(session, new Obj().put("Key", key).put("User", user(account, migrated)));
    }

    private static Response backgroundLogOn(Request r) {
        Map<String, Object> account = checkPassword(r.server(), r.require("Email").trim(), r.param("Password", ""));
        if (account == null) return Response.json(incorrectDetails());
        Session session = signIn(r, account);
        boolean migrated = migrateBasket(r, session, r.param("DeferMigration", "true"));
        return signedInResponse(session, user(account, migrated));
    }

    private static Response registerAccount(Request r) {
        Server s = r.server();
        String email = r.require("Email").trim();
        String password = r.param("Password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Response.json(errors("EmailAddressInvalid", "Please enter a valid email address."));
        }
        int min = s.data("accounts.json").path("minPasswordLength").asInt(8);
        if (password.length() < min) {
            return Response.json(errors("PasswordTooShort", "Your password must be at least {0} characters long.", String.valueOf(min)));
        }
        Map<String, Map<String, Object>> accounts = accounts(s);
        synchronized (accounts) {
            if (accounts.containsKey(email.toLowerCase())) {
                return Response.json(errors("EmailAddressAlreadyRegistered", "An account already exists for this email address."));
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("email", email);
            account.put("password", password);
            account.put("userId", "U-" + (1000 + accounts.size() + 1));
            account.put("customerNumber", "C-" + (1000 + accounts.size() + 1));
            account.put("title", r.param("Title", ""));
            account.put("firstName", r.param("FirstName", ""));
            account.put("lastName", r.param("LastName", ""));
            account.put("addresses", new ArrayList<>());
            account.put("cards", new ArrayList<>());
            account.put("orders", new ArrayList<>());
            accounts.put(email.toLowerCase(), account);
        }
        return Response.json(envelope(true));
    }

    private static Map<String, Object> checkPassword(Server s, String email, String password) {
        Map<String, Object> account = accounts(s).get(email.toLowerCase());
        return account != null && account.get("password").equals(password) ? account : null;
    }

    /** A fresh session for the signed-in user; the guest session's state (bag, wish list) comes along. */
    private static Session signIn(Request r, Map<String, Object> account) {
        Session session = r.server().newSession();
        session.state().putAll(r.session().state());
        session.put(SESSION_EMAIL, account.get("email"));
        return session;
    }

    /** True when the guest bag was handed to the account now (not deferred) and held something. */
    private static boolean migrateBasket(Request r, Session session, String deferMigration) {
        if (Boolean.parseBoolean(deferMigration)) return false;
        Object guestBag = r.session().state().get("basket");
        return guestBag instanceof Map<?, ?> m ? !m.isEmpty() : guestBag instanceof List<?> l && !l.isEmpty();
    }

    private static Response signedInResponse(Session session, Object result) {
        return Response.json(new Obj().put("HasErrors", false).put("Errors", List.of()).put("Result", result))
                .cookie(Session.COOKIE, session.id());
    }

    private static Map<String, Object> user(Map<String, Object> account, boolean migrated) {
        List<Object> addresses = new ArrayList<>();
        for (Map<String, Object> a : list(account, "addresses")) addresses.add(Map.of("AddressName", a.get("AddressType")));
        return new Obj().put("UserId", account.get("userId")).put("Email", account.get("email"))
                .put("FirstName", account.get("firstName")).put("LastName", account.get("lastName"))
                .put("CustomerNumber", account.get("customerNumber")).put("UserTitle", account.get("title"))
                .put("TotalNumberOfOrders", list(account, "orders").size())
                .put("HasSavedCards", !list(account, "cards").isEmpty())
                .put("Addresses", addresses).put("PreviousBasketHasBeenMigrated", migrated);
    }

    private static Map<String, Object> incorrectDetails() {
        return errors("UsernameOrPasswordIncorrect", "The email address or password you entered is incorrect.");
    }

    // ---- shared with the other parts ----

    /** The signed-in account of this session, or null for a guest. */
    static Map<String, Object> signedIn(Request r) {
        Object email = r.session().get(SESSION_EMAIL);
        return email == null ? null : accounts(r.server()).get(email.toString().toLowerCase());
    }

    /** The signed-in account's address book (mutable); 401 for a guest. */
    static List<Map<String, Object>> addresses(Request r) {
        return list(require(r), "addresses");
    }

    /** Adds an order placed through checkout to the signed-in account's history; false for a guest. */
    static boolean placeOrder(Request r, Map<String, Object> order) {
        Map<String, Object> account = signedIn(r);
        if (account == null) return false;
        Map<String, Object> o = new LinkedHashMap<>(order);
        o.putIfAbsent("placed", LocalDateTime.now().format(DATE));
        o.putIfAbsent("status", OPEN);
        o.putIfAbsent("itemStatus", CANCELLABLE_ITEM);
        o.putIfAbsent("countryCode", "GB");
        list(account, "orders").add(o);
        return true;
    }

    /**
     * A list product's prices in the other currencies of data/currencies.json (the countries of
     * the CurrencyCountries call), under each country's cost keys, at the country's rate.
     */
    static void currencyPrices(Map<String, Object> product, int price, int wasPrice) {
        for (JsonNode c : Server.running().data("currencies.json")) {
            double rate = c.path("rate").asDouble(1);
            product.putIfAbsent(c.path("costKey").asText(), Catalogue.major((int) Math.round(price * rate)));
            if (wasPrice > 0) product.putIfAbsent(c.path("wasCostKey").asText(), Catalogue.major((int) Math.round(wasPrice * rate)));
        }
    }

    // ---- checkout preferences ----

    private static Map<String, Object> preferences(Request r) {
        Map<String, Object> account = require(r);
        @SuppressWarnings("unchecked")
        Map<String, Object> prefs = (Map<String, Object>) account.computeIfAbsent("preferences", k -> new LinkedHashMap<>());
        return prefs;
    }

    private static Response setPreference(Request r, String name, Map<String, Object> value) {
        preferences(r).put(name, value);
        return Response.json(Map.of());
    }

    // ---- addresses ----

    /** The edit form sends the add form's fields (firstName, address1 ...) with the address's ID. */
    private static Response editAddress(Request r) {
        List<Map<String, Object>> addresses = CheckoutRoutes.addresses(r);
        Map<String, Object> address = address(addresses, r.require("ID"));
        Map<String, Object> edited = new LinkedHashMap<>(address);
        Map<String, Object> error = fillAddress(r, edited);
        if (error != null) return Response.json(error);
        address.putAll(edited);
        if ("true".equals(r.param("isDefault", ""))) for (Map<String, Object> a : addresses) a.put("IsDefault", a == address);
        return Response.json(envelope(address.get("Id")));
    }

    /** Copies the address form's fields onto the address; the error envelope when a required one is empty. */
    private static Map<String, Object> fillAddress(Request r, Map<String, Object> address) {
        String[][] fields = {{"UserTitle", "title"}, {"FriendlyTitle", "title"}, {"FirstName", "firstName"},
                {"LastName", "lastName"}, {"Telephone", "phone"}, {"Line1", "address1"}, {"Line2", "address2"},
                {"Line3", "address3"}, {"City", "city"}, {"PostalCode", "postcode"}, {"CountryCode", "country"},
                {"DeliveryInstructions", "deliveryInstructions"}};
        for (String[] f : fields) {
            String v = r.param(f[1]);
            if (v != null) address.put(f[0], v.trim());
        }
        for (String required : List.of("FirstName", "LastName", "Line1", "City", "PostalCode")) {
            if (address.get(required) == null || address.get(required).toString().isBlank()) {
                return errors("AddressFieldRequired", "{0} is required", required);
            }
        }
        address.putIfAbsent("CountryCode", "GB");
        address.put("CountryName", CheckoutRoutes.countryName(r, String.valueOf(address.get("CountryCode"))));
        return null;
    }

    private static int maxAddresses(Request r) {
        return r.server().data("checkout.json").path("maxAddresses").asInt(10);
    }

    private static Map<String, Object> address(List<Map<String, Object>> addresses, String id) {
        return addresses.stream().filter(a -> id.equals(a.get("Id"))).findFirst()
                .orElseThrow(() -> Response.fail(404, "no address " + id));
    }

    // ---- saved cards ----

    private static Map<String, Object> savedCard(Map<String, Object> account, Map<String, Object> card) {
        YearMonth expiry = YearMonth.of(Integer.parseInt(card.get("expiryYear").toString()),
                Integer.parseInt(card.get("expiryMonth").toString()));
        Map<String, Object> billing = list(account, "addresses").stream()
                .filter(a -> a.get("Id").equals(card.get("billingAddressId"))).findFirst().orElse(Map.of());
        return new Obj().put("id", card.get("id")).put("cardName", card.get("cardName"))
                .put("expiryMonth", card.get("expiryMonth")).put("expiryYear", card.get("expiryYear"))
                .put("holderName", card.get("holderName")).put("last4Digits", card.get("last4Digits"))
                .put("expired", expiry.isBefore(YearMonth.now()))
                .put("billingAddress", new Obj().put("addressId", billing.get("Id")).put("city", billing.get("City"))
                        .put("countryCode", billing.get("CountryCode")).put("postalCode", billing.get("PostalCode"))
                        .put("stateOrProvince", null).put("line1", billing.get("Line1")));
    }

    // ---- orders ----

    private static Response orderHistory(Request r) {
        Map<String, Object> account = require(r);
        List<Map<String, Object>> orders = new ArrayList<>(list(account, "orders"));
        orders.sort(Comparator.comparing((Map<String, Object> o) -> o.get("placed").toString()).reversed());
        int size = Math.max(1, r.intParam("PAGE_SIZE", 10));
        int page = Math.max(1, r.intParam("PAGE_NUMBER", 1));
        Catalogue c = Catalogue.of(r.server());
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : orders.subList(Math.min(orders.size(), (page - 1) * size), Math.min(orders.size(), page * size))) {
            List<Object> lineItems = new ArrayList<>();
            for (Map<String, Object> i : list(o, "items")) lineItems.add(Map.of("ProductId", i.get("productId")));
            rows.add(new Obj().put("BillingCurrency", o.get("currency")).put("BillingCurrencySymbol", o.get("symbol"))
                    .put("OrderNumber", o.get("orderNumber")).put("Status", o.get("status"))
                    .put("DateCreated", o.get("placed")).put("TotalPrice", grandTotal(c, o) / 100.0)
                    .put("LineItems", lineItems));
        }
        return Response.json(new Obj().put("Orders", rows).put("TotalPages", Math.max(1, (orders.size() + size - 1) / size)));
    }

    private static Map<String, Object> order(Request r) {
        String number = r.param("orderNumber") != null ? r.param("orderNumber") : r.require("ORDER_NUMBER");
        return list(require(r), "orders").stream().filter(o -> number.equals(o.get("orderNumber"))).findFirst()
                .orElseThrow(() -> Response.fail(404, "no order " + number));
    }

    private static Map<String, Object> orderDetails(Request r, Map<String, Object> account, Map<String, Object> o) {
        Catalogue c = Catalogue.of(r.server());
        LocalDateTime placed = LocalDateTime.parse(o.get("placed").toString(), DATE);
        String status = o.get("status").toString();
        int productTotal = productTotal(c, o);
        int shipping = ((Number) o.getOrDefault("shipping", 0)).intValue();

        List<Object> products = new ArrayList<>();
        for (Map<String, Object> i : list(o, "items")) {
            Catalogue.Product p = c.product(i.get("productId").toString());
            Obj item = new Obj().put("basePrice", p == null ? 0 : ShopRoutes.convert(p.price(), (String) o.get("currency"))).put("itemStatus", itemStatus(o, i))
                    .put("name", p == null ? i.get("productId") : p.name()).put("productId", i.get("productId"))
                    .put("quantity", i.get("quantity")).put("size", i.get("size"))
                    .put("backendItemStatus", itemStatus(o, i));
            if (o.get("cancelReason") != null) item.put("comments", List.of(Map.of("comment", o.get("cancelReason"))));
            products.add(item);
        }
        Map<String, Object> a = list(account, "addresses").stream().filter(x -> x.get("Id").equals(o.get("addressId")))
                .findFirst().orElse(Map.of());
        Obj delivery = new Obj().put("deliveryMethod", o.get("deliveryMethod")).put("deliveryMode", deliveryMode(r, o.get("deliveryMethod")))
                .put("tracking", o.get("tracking"))
                .put("address1", a.getOrDefault("Line1", "")).put("address2", a.get("Line2")).put("address3", a.get("Line3"))
                .put("country", a.get("CountryName")).put("firstname", a.getOrDefault("FirstName", ""))
                .put("phone", a.get("Telephone")).put("postCode", a.get("PostalCode"))
                .put("surname", a.getOrDefault("LastName", "")).put("title", a.getOrDefault("UserTitle", ""))
                .put("townCity", a.getOrDefault("City", ""));
        List<Object> statusHistory = new ArrayList<>();
        List<Object> statusChanges = new ArrayList<>();
        statusHistory.add(Map.of("timestamp", o.get("placed"), "orderStatus", OPEN));
        statusChanges.add(Map.of("timestamp", o.get("placed"), "status", OPEN));
        Obj details = new Obj().put("channel", "App").put("email", account.get("email"))
                .put("orderNumber", o.get("orderNumber")).put("orderStatus", status).put("backendStatus", o.get("backendStatus"))
                .put("orderPlacedDate", o.get("placed"))
                .put("orderTotal", new Obj().put("adjustedProductTotal", productTotal).put("adjustedShippingTotal", shipping)
                        .put("grandTotal", productTotal + shipping).put("productTotal", productTotal).put("shippingTotal", shipping))
                .put("deliveryDetails", List.of(delivery)).put("productDetails", products)
                .put("currency", o.get("currency")).put("countryCode", o.getOrDefault("countryCode", "GB"))
                .put("statusHistory", statusHistory).put("statusChangeHistory", statusChanges);
        if (DESPATCHED.equals(status) || COLLECTED.equals(status)) {
            LocalDate delivered = placed.toLocalDate().plusDays(((Number) o.getOrDefault("deliveredDaysAfter", 3)).longValue());
            delivery.put("latestDeliveryDate", delivered.atStartOfDay().format(DATE));
            details.put("cancellationGracePeriodEndDate",
                    delivered.plusDays(((Number) o.getOrDefault("returnDays", 28)).longValue()).atStartOfDay().format(DATE));
            statusHistory.add(Map.of("timestamp", delivered.minusDays(1).atStartOfDay().format(DATE), "orderStatus", status));
            statusChanges.add(Map.of("timestamp", delivered.minusDays(1).atStartOfDay().format(DATE), "status", status));
        } else if (CANCELLED.equals(status)) {
            statusHistory.add(Map.of("timestamp", o.get("cancelled"), "orderStatus", CANCELLED));
            statusChanges.add(Map.of("timestamp", o.get("cancelled"), "status", CANCELLED));
        }
        Map<String, Object> card = list(account, "cards").stream().filter(x -> x.get("id").equals(o.get("card")))
                .findFirst().orElse(null);
        Obj payment = new Obj().put("amount", productTotal + shipping).put("billingAddressSameAsShipping", true)
                .put("type", "CreditCard");
        if (card != null) payment.put("creditCardPaymentInstrument", Map.of("maskedCardNumber", "************" + card.get("last4Digits")));
        details.put("payments", List.of(payment));
        return details;
    }

    /** COLLECTION, NEXTDAY or STANDARD: the mode of the order's method (by name) in data/checkout.json. */
    private static String deliveryMode(Request r, Object method) {
        JsonNode data = CheckoutRoutes.data(r);
        for (String collect : List.of("clickAndCollectMethods", "pickupMethods")) {
            for (JsonNode m : data.get(collect)) if (m.get("name").asText().equals(method)) return "COLLECTION";
        }
        for (JsonNode m : data.get("homeMethods")) {
            if (m.get("name").asText().equals(method) && m.get("serviceLevel").asText().equals("NEXTDAY")) return "NEXTDAY";
        }
        return "STANDARD";
    }

    private static String itemStatus(Map<String, Object> order, Map<String, Object> item) {
        return item.getOrDefault("itemStatus", order.getOrDefault("itemStatus", CANCELLABLE_ITEM)).toString();
    }

    private static int productTotal(Catalogue c, Map<String, Object> o) {
        int total = 0;
        for (Map<String, Object> i : list(o, "items")) {
            Catalogue.Product p = c.product(i.get("productId").toString());
            total += (p == null ? 0 : ShopRoutes.convert(p.price(), (String) o.get("currency"))) * ((Number) i.getOrDefault("quantity", 1)).intValue();
        }
        return total;
    }

    private static int grandTotal(Catalogue c, Map<String, Object> o) {
        return productTotal(c, o) + ((Number) o.getOrDefault("shipping", 0)).intValue();
    }

    // ---- helpers ----

    /** The accounts, read from data/accounts.json on first use after a reset. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> accounts(Server s) {
        return (Map<String, Map<String, Object>>) s.state().computeIfAbsent(ACCOUNTS, k -> {
            Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
            for (JsonNode a : s.data("accounts.json").path("accounts")) {
                Map<String, Object> account = Server.JSON.convertValue(a, Map.class);
                accounts.put(account.get("email").toString().toLowerCase(), account);
            }
            return accounts;
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> captchaTokens(Server s) {
        return (Set<String>) s.state().computeIfAbsent(CAPTCHA_TOKENS, k -> ConcurrentHashMap.newKeySet());
    }

    private static Map<String, Object> require(Request r) {
        Map<String, Object> account = signedIn(r);
        if (account == null) throw Response.fail(401, "not signed in");
        return account;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static Map<String, Object> envelope(Object result) {
        return new Obj().put("HasErrors", false).put("Errors", List.of()).put("Result", result);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static Response html(String body) {
        return Response.bytes(("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
    }
}

package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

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
        Payment.register(s);
    }

    /**
     * Payment and order placing (checkout2): payment methods, the card encryption key, gift cards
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
                    .put("AvailableCardTypes", data(r).get("cardTypes")).put("SavedCards", List.of())
                    .put("AlternatePaymentMethods", data(r).get("alternatePaymentMethods"))));
            s.api("APIGetEncryptionKey", r -> Response.json(new Obj().put("PublicKey", publicKey(r.server()))
                    .put("ParamsVersion", "1")));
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
                s.api("Submit" + card + "ChallengeResponse", r -> "Y".equals(r.param("TRANS_STATUS"))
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

        static int basketTotal(Request r) {
            Object basket = r.session().get("basket");
            Object total = basket instanceof Map<?, ?> m ? m.get("Total") : null;
            return total instanceof Number n ? (int) Math.round(n.doubleValue() * 100) : 0;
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
            String encrypted = r.param("ENCRYPTED_DATA");
            if (encrypted == null || !encrypted.startsWith("adyen")) {
                return Response.json(apiError("InvalidCardData", "The card details could not be read."));
            }
            String transaction = r.param("CLIENT_PAYMENT_TRANSACTION_ID", UUID.randomUUID().toString());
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
            String method = r.require("ID");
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
            return Response.json(new Obj().put("HasErrors", false).put("Errors", List.of())
                    .put("HostedPaymentPageUrl", r.server().baseUrl() + "/page/HostedPaymentPage")
                    .put("MerchantReference", reference).put("PaymentAmount", due).put("CurrencyCode", "GBP")
                    .put("SkinCode", skin).put("MerchantAccount", "RIShop").put("ShopperLocale", "en_GB")
                    .put("CountryCode", r.param("COUNTRY_CODE", "GB")).put("BrandCode", method).put("AllowedMethods", method)
                    .put("ShopperReference", r.session().id()).put("ComputedMerchantSignature", signature(reference, due, skin))
                    .put("RiskData", Map.of("externalDeviceFingerprint", r.param("FINGERPRINT", ""))));
        }

        static String signature(String reference, int amount, String skin) {
            return Integer.toHexString((reference + "|" + amount + "|" + skin).hashCode());
        }

        /** The provider's page: the shopper confirms; then it sends them back to the app's complete URL. */
        private static Response hostedPage(Request r) {
            String reference = r.param("merchantReference", "");
            return html("<p>" + r.param("brandCode", "") + ": " + r.param("paymentAmount", "") + " "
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
            if (pending == null || !String.valueOf(pending.get("reference")).equals(r.param("MERCH_REF"))) {
                return Response.json(apiError("HostedPaymentUnknown", "This payment was not started here."));
            }
            if (!"AUTHORISED".equals(r.param("AUTH_RESULT")) || !paid(r)) {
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
            Object basket = r.session().get("basket");
            List<Object> items = new ArrayList<>();
            if (basket instanceof Map<?, ?> b && b.get("LineItems") instanceof List<?> lines) {
                for (Object l : lines) {
                    Map<String, Object> line = (Map<String, Object>) l;
                    items.add(new Obj().put("productId", line.get("ProductId")).put("quantity", line.get("Quantity"))
                            .put("size", line.get("SizeDescription")));
                }
            }
            Map<String, Object> order = new Obj().put("orderNumber", number).put("items", items).put("payment", method)
                    .put("total", basketTotal(r)).put("session", r.session().id());
            ((List<Object>) state.computeIfAbsent(ORDERS, k -> java.util.Collections.synchronizedList(new ArrayList<>()))).add(order);
            giftCards(r).clear();
            r.session().put("basket", null);
            return number;
        }

        static Obj result(Object result) {
            return new Obj().put("HasErrors", false).put("Errors", List.of()).put("Result", result);
        }

        static Obj apiError(String type, String... context) {
            return new Obj().put("HasErrors", true)
                    .put("Errors", List.of(new Obj().put("ErrorType", type).put("ContextData", List.of(context))))
                    .put("Result", null);
        }

        static Response html(String body) {
            return Response.bytes(("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    "text/html; charset=utf-8");
        }
    }
}

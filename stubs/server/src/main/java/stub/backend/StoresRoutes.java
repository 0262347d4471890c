package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's store-finder backend; not the real service.
 * The stores are Catalogue.stores (ids shared with the stock per store); region, postcode, click and
 * collect and opening hours come from data/stores.json, phone numbers from the checkout's store
 * phones. StoresListRemoteURL is a plain GET: the whole list, which the app sorts by distance itself.
 */
final class StoresRoutes {
    private StoresRoutes() {
    }

    static void register(Server s) {
        s.api("StoresListRemoteURL", StoresRoutes::storeList);
    }

    /** StoreList {Stores:[{Lat, Lng, Phone, Region, Postcode, Name, StoreID, Address, cfs, Openinghours}]}. */
    private static Response storeList(Request r) {
        JsonNode details = r.server().data("stores.json").get("details");
        JsonNode phones = CheckoutRoutes.data(r).get("storePhones");
        List<Object> stores = new ArrayList<>();
        for (Catalogue.Store s : Catalogue.of(r.server()).stores) {
            JsonNode d = details.path(s.id());
            String postcode = d.path("postcode").asText("");
            String address = s.address();
            if (!postcode.isEmpty() && address.endsWith(" " + postcode)) {
                address = address.substring(0, address.length() - postcode.length() - 1);
            }
            stores.add(new Obj().put("Lat", s.lat()).put("Lng", s.lon()).put("Phone", phones.path(s.id()).asText(""))
                    .put("Region", d.path("region").asText("")).put("Postcode", postcode).put("Name", s.name())
                    .put("StoreID", s.id()).put("Address", address).put("cfs", d.path("cfs").asBoolean(false))
                    .put("Openinghours", hoursHtml(d.path("hours"))));
        }
        return Response.json(Map.of("Stores", stores));
    }

    /** The week's opening hours as the HTML table the selected-store screen shows. */
    private static String hoursHtml(JsonNode hours) {
        StringBuilder html = new StringBuilder("<table>");
        for (JsonNode day : hours) {
            html.append("<tr><td>").append(day.get(0).asText()).append("</td><td>").append(day.get(1).asText())
                    .append(" - ").append(day.get(2).asText()).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }
}

package com.cyrolor.framework.nnstats.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.net.util.JsonMapper;

import java.util.ArrayList;

/**
 * Order details for the stats service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NNOrder {

    /**
     * Directory for the api
     */
    public static final String DIRECTORY = "/orders";

    /**
     * newOrSaved value for a new card
     */
    public static final String NEW_CARD = "NEW";

    /**
     * newOrSaved value for a saved card
     */
    public static final String SAVED_CARD = "SAVED";

    /**
     * The order number
     */
    @JsonProperty("orderNumber")
    private String orderNumber;
    /**
     * List of NNOrder.NNOrderItem
     */
    @JsonProperty("products")
    private ArrayList<? extends NNOrderItem> products;
    /**
     * The currency code
     */
    @JsonProperty("currency")
    private String currency;
    /**
     * The total value of the order, as a string
     */
    @JsonProperty("orderValue")
    private String orderValue;
    /**
     * List of NNOrder.NNDeliveryType
     */
    @JsonProperty("delivery")
    private ArrayList<? extends NNDeliveryType> delivery;
    /**
     * List of NNOrder.NNPayment
     */
    @JsonProperty("payments")
    private ArrayList<? extends NNPayment> payments;
    /**
     * The stats id of the device
     */
    @JsonProperty("statsId")
    private String statsId;
    /**
     * Device id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * Is the user registered?
     */
    @JsonProperty("registeredUser")
    private boolean registeredUser;
    /**
     * Application identifier
     */
    @JsonProperty("appId")
    private String appId;
    /**
     * Application platform
     */
    @JsonProperty("appPlatform")
    private String appPlatform;
    /**
     * Device time stamp
     */
    @JsonProperty("timeStamp")
    private String timeStamp;
    /**
     * An array containing promo codes/gift cards in use
     */
    @JsonProperty("promoCodes")
    private ArrayList<String> promoCodes;
    /**
     * List of NNOrder.NNDiscount
     * <p/>
     * Details of any discounts applied to the order
     */
    @JsonProperty("discounts")
    private ArrayList<? extends NNDiscount> discounts;

    /**
     * Empty constructor
     */
    public NNOrder() {
    }

    /**
     * Each accessor repeats its field's JSON key. Renaming one without the other would split the
     * name used for reading from the one used for writing.
     */
    @JsonProperty("appId")
    public String getAppId() {
        return this.appId;
    }

    @JsonProperty("appPlatform")
    public String getAppPlatform() {
        return this.appPlatform;
    }

    @JsonProperty("currency")
    public String getCurrency() {
        return this.currency;
    }

    /**
     * This returns the stored list itself, so changes made by the caller show in this order.
     */
    @JsonProperty("delivery")
    public ArrayList<? extends NNDeliveryType> getDelivery() {
        return this.delivery;
    }

    @JsonProperty("deviceId")
    public String getDeviceId() {
        return this.deviceId;
    }

    @JsonProperty("discounts")
    public ArrayList<? extends NNDiscount> getDiscounts() {
        return this.discounts;
    }

    @JsonProperty("orderNumber")
    public String getOrderNumber() {
        return this.orderNumber;
    }

    @JsonProperty("orderValue")
    public String getOrderValue() {
        return this.orderValue;
    }

    @JsonProperty("payments")
    public ArrayList<? extends NNPayment> getPayments() {
        return this.payments;
    }

    @JsonProperty("products")
    public ArrayList<? extends NNOrderItem> getProducts() {
        return this.products;
    }

    @JsonProperty("promoCodes")
    public ArrayList<String> getPromoCodes() {
        return this.promoCodes;
    }

    @JsonProperty("statsId")
    public String getStatsId() {
        return this.statsId;
    }

    @JsonProperty("timeStamp")
    public String getTimeStamp() {
        return this.timeStamp;
    }

    @JsonProperty("registeredUser")
    public boolean isRegisteredUser() {
        return this.registeredUser;
    }

    /**
     * Set application identifier.
     *
     * @param appId Application identifier
     */
    @JsonProperty("appId")
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Set the application platform.
     *
     * @param appPlatform Application platform
     */
    @JsonProperty("appPlatform")
    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    /**
     * Set the currency.
     *
     * @param currency The currency used for the transaction
     */
    @JsonProperty("currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Set the list of delivery types.
     *
     * @param delivery List of NNDeliveryType
     */
    @JsonProperty("delivery")
    public void setDelivery(ArrayList<? extends NNDeliveryType> delivery) {
        this.delivery = delivery;
    }

    /**
     * @param deviceId Device id
     */
    @JsonProperty("deviceId")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * List of discounts
     *
     * @param discounts List of NNDiscount
     */
    @JsonProperty("discounts")
    public void setDiscounts(ArrayList<? extends NNDiscount> discounts) {
        this.discounts = discounts;
    }

    /**
     * @param orderNumber The order number
     */
    @JsonProperty("orderNumber")
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * @param orderValue The total value of the order
     */
    @JsonProperty("orderValue")
    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * List of payments.
     *
     * @param payments List of NNPayment
     */
    @JsonProperty("payments")
    public void setPayments(ArrayList<? extends NNPayment> payments) {
        this.payments = payments;
    }

    /**
     * List of the products part of the order.
     *
     * @param products List of NNOrderItem
     */
    @JsonProperty("products")
    public void setProducts(ArrayList<? extends NNOrderItem> products) {
        this.products = products;
    }

    /**
     * List of promo codes in use
     *
     * @param promoCodes Promo codes
     */
    @JsonProperty("promoCodes")
    public void setPromoCodes(ArrayList<String> promoCodes) {
        this.promoCodes = promoCodes;
    }

    /**
     * @param registeredUser Is the user registered?
     */
    @JsonProperty("registeredUser")
    public void setRegisteredUser(boolean registeredUser) {
        this.registeredUser = registeredUser;
    }

    /**
     * @param statsId The stats id of the device
     */
    @JsonProperty("statsId")
    public void setStatsId(String statsId) {
        this.statsId = statsId;
    }

    /**
     * @param timeStamp Device time stamp
     */
    @JsonProperty("timeStamp")
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Renders the order as JSON through the shared mapper, so logging an order prints its full
     * content, including address fields.
     */
    @Override
    public String toString() {
        return JsonMapper.string(this);
    }

    /**
     * NNOrder constructor.
     *
     * @param orderNumber    The order number
     * @param products       List of NNOrder.NNOrderItem
     * @param currency       The currency code
     * @param orderValue     The total value of the order, as a string
     * @param delivery       List of NNOrder.NNDeliveryType
     * @param payments       List of NNOrder.NNPayment
     * @param statsId        The stats id of the device
     * @param deviceId       Device id
     * @param registeredUser Is the user registered?
     * @param appId          Application identifier
     * @param appPlatform    Application platform
     * @param timeStamp      Device time stamp
     * @param promoCodes     An array containing promo codes/gift cards in use
     * @param discounts      List of NNOrder.NNDiscount Details of any discounts applied to the order
     */
    public NNOrder(String orderNumber, ArrayList<? extends NNOrderItem> products, String currency, String orderValue, ArrayList<? extends NNDeliveryType> delivery, ArrayList<? extends NNPayment> payments, String statsId, String deviceId, boolean registeredUser, String appId, String appPlatform, String timeStamp, ArrayList<String> promoCodes, ArrayList<? extends NNDiscount> discounts) {
        this.orderNumber = orderNumber;
        this.products = products;
        this.currency = currency;
        this.orderValue = orderValue;
        this.delivery = delivery;
        this.payments = payments;
        this.statsId = statsId;
        this.deviceId = deviceId;
        this.registeredUser = registeredUser;
        this.appId = appId;
        this.appPlatform = appPlatform;
        this.timeStamp = timeStamp;
        this.promoCodes = promoCodes;
        this.discounts = discounts;
    }

    /**
     * Details of any discounts applied to the order
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NNDiscount {

        /**
         * Discount value
         */
        @JsonProperty("value")
        private String value;

        /**
         * Description e.g. Summer sale
         */
        @JsonProperty("description")
        private String description;

        /**
         * Empty constructor
         */
        public NNDiscount() {
        }

        /**
         * Description e.g. Summer sale
         *
         * @return The discount description
         */
        @JsonProperty("description")
        public String getDescription() {
            return this.description;
        }

        /**
         * Discount value
         *
         * @return The discount value
         */
        @JsonProperty("value")
        public String getValue() {
            return this.value;
        }

        /**
         * @param description The discount name e.g. Summer sale
         */
        @JsonProperty("description")
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * @param value The value of the discount that was applied to this order
         */
        @JsonProperty("value")
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * NNDiscount constructor.
         *
         * @param value       The discount value
         * @param description Description e.g. Summer sale
         */
        public NNDiscount(String value, String description) {
            this.value = value;
            this.description = description;
        }

    }

    /**
     * A payment method and amount
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NNPayment {

        /**
         * Type of payment e.g. credit card, bank transfer
         */
        @JsonProperty("paymentType")
        private String paymentType;

        /**
         * Is it a new card or saved card?
         */
        @JsonProperty("newOrSaved")
        private String newOrSaved;

        /**
         * Payment value
         */
        @JsonProperty("value")
        private String value;

        /**
         * Did the user use the scan card option?
         */
        @JsonProperty("usedScan")
        private boolean usedScan;

        /**
         * Is it a new card or saved card?
         *
         * @return Is it a new card or saved card?
         */
        @JsonProperty("newOrSaved")
        public String getNewOrSaved() {
            return this.newOrSaved;
        }

        /**
         * Type of payment e.g. credit card, bank transfer
         *
         * @return Type of payment e.g. credit card, bank transfer
         */
        @JsonProperty("paymentType")
        public String getPaymentType() {
            return this.paymentType;
        }

        /**
         * Did the user use the scan card option?
         *
         * @return Did the user use the scan card option?
         */
        @JsonProperty("usedScan")
        public boolean getUsedScan() {
            return this.usedScan;
        }

        /**
         * Payment value
         *
         * @return Payment value
         */
        @JsonProperty("value")
        public String getValue() {
            return this.value;
        }

        /**
         * @param newOrSaved Using new or saved card details?
         */
        @JsonProperty("newOrSaved")
        public void setNewOrSaved(String newOrSaved) {
            this.newOrSaved = newOrSaved;
        }

        /**
         * @param paymentType Type of payment e.g. credit card, bank transfer
         */
        @JsonProperty("paymentType")
        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        /**
         * @param usedScan Used scanning to set up card details?
         */
        @JsonProperty("usedScan")
        public void setUsedScan(boolean usedScan) {
            this.usedScan = usedScan;
        }

        /**
         * @param value The payment value
         */
        @JsonProperty("value")
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Payment constructor
         *
         * @param paymentType Type of payment e.g. credit card, bank transfer
         * @param newOrSaved  Is it a new card or saved card?
         * @param value       The value of the payment
         * @param usedScan    Did the user use the scan card option?
         */
        public NNPayment(String paymentType, String newOrSaved, String value, boolean usedScan) {
            this.paymentType = paymentType;
            this.newOrSaved = newOrSaved;
            this.value = value;
            this.usedScan = usedScan;
        }

        /**
         * Empty constructor
         */
        public NNPayment() {
        }

    }

    /**
     * Details on how the order is delivered to the user.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NNDeliveryType {

        /**
         * Address string
         */
        @JsonProperty("address")
        private String address;

        /**
         * The country code e.g. GB
         */
        @JsonProperty("country")
        private String country;

        /**
         * Electronic service, In store collection, Home delivery
         */
        @JsonProperty("type")
        private String type;

        /**
         * The word instant, next day, two day delivery, standard, one hour collection, same day etc..
         */
        @JsonProperty("option")
        private String option;

        /**
         * The cost of this delivery, expressed as a string
         */
        @JsonProperty("cost")
        private String cost;

        /**
         * Empty constructor
         */
        public NNDeliveryType() {
        }

        /**
         * Address string
         *
         * @return Address string
         */
        @JsonProperty("address")
        public String getAddress() {
            return this.address;
        }

        /**
         * The cost of this delivery type
         *
         * @return The cost of this delivery type
         */
        @JsonProperty("cost")
        public String getCost() {
            return this.cost;
        }

        /**
         * The country code. e.g. GB
         *
         * @return The country code. e.g. GB
         */
        @JsonProperty("country")
        public String getCountry() {
            return this.country;
        }

        /**
         * The word instant, next day, two day delivery, standard etc..
         *
         * @return The word instant, next day, two day delivery, standard etc..
         */
        @JsonProperty("option")
        public String getOption() {
            return this.option;
        }

        /**
         * Electronic service, In store collection, Home delivery
         *
         * @return Electronic service, In store collection, Home delivery
         */
        @JsonProperty("type")
        public String getType() {
            return this.type;
        }

        /**
         * @param address The address string
         */
        @JsonProperty("address")
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * @param cost The cost of this delivery type
         */
        @JsonProperty("cost")
        public void setCost(String cost) {
            this.cost = cost;
        }

        /**
         * @param country The country code. e.g. GB
         */
        @JsonProperty("country")
        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * @param option The word instant, next day, two day delivery, standard, one hour collection, same day etc..
         */
        @JsonProperty("option")
        public void setOption(String option) {
            this.option = option;
        }

        /**
         * @param type Electronic service, In store collection, Home delivery
         */
        @JsonProperty("type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Delivery type constructor
         *
         * @param address Address string
         * @param country The country code. e.g. GB
         * @param type    The type delivery: Electronic service, In store collection, Home delivery
         * @param option  The word instant, next day, two day delivery, standard, one hour collection, same day etc..
         * @param cost    The cost of this delivery type
         */
        public NNDeliveryType(String address, String country, String type, String option, String cost) {
            this.address = address;
            this.country = country;
            this.type = type;
            this.option = option;
            this.cost = cost;
        }

    }

    /**
     * A product part of the order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NNOrderItem {

        /**
         * The product ID
         */
        @JsonProperty("id")
        private String id;

        /**
         * The product name
         */
        @JsonProperty("name")
        private String name;

        /**
         * The product price
         */
        @JsonProperty("price")
        private String price;

        /**
         * Quantity of product ordered
         */
        @JsonProperty("quantity")
        private int quantity;

        /**
         * Size number or size keyword
         */
        @JsonProperty("size")
        private String size;

        /**
         * The product colour
         */
        @JsonProperty("colour")
        private String colour;

        @JsonProperty("colour")
        public String getColour() {
            return this.colour;
        }

        @JsonProperty("id")
        public String getId() {
            return this.id;
        }

        @JsonProperty("name")
        public String getName() {
            return this.name;
        }

        @JsonProperty("price")
        public String getPrice() {
            return this.price;
        }

        @JsonProperty("quantity")
        public int getQuantity() {
            return this.quantity;
        }

        @JsonProperty("size")
        public String getSize() {
            return this.size;
        }

        /**
         * @param colour The product colour
         */
        @JsonProperty("colour")
        public void setColour(String colour) {
            this.colour = colour;
        }

        /**
         * @param id The product ID
         */
        @JsonProperty("id")
        public void setId(String id) {
            this.id = id;
        }

        /**
         * @param name The product name
         */
        @JsonProperty("name")
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @param price The product price
         */
        @JsonProperty("price")
        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * @param quantity The quantity of the product ordered
         */
        @JsonProperty("quantity")
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        /**
         * @param size Size number or size keyword
         */
        @JsonProperty("size")
        public void setSize(String size) {
            this.size = size;
        }

        /**
         * NNOrderItem Constructor
         *
         * @param id       The product ID
         * @param name     The product name
         * @param price    The product price
         * @param quantity The quantity of the product ordered
         * @param size     Size number or size keyword
         * @param colour   The product colour
         */
        public NNOrderItem(String id, String name, String price, int quantity, String size, String colour) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.quantity = quantity;
            this.size = size;
            this.colour = colour;
        }

        /**
         * Empty constructor
         */
        public NNOrderItem() {
        }

    }

}

package com.cyrolor.morelyticssdk.model;

import java.util.List;

/**
 * A placed order with its lines, deliveries, payments and discounts; amounts are formatted text.
 * Kept on disk until it is sent.
 */
public class Order
{
    private String id;
    private List<OrderItem> items;
    private String currency;
    private String total;
    private List<DeliveryType> deliveries;
    private List<Payment> payments;
    private String recordId;
    private Boolean newOrder;
    private String appId;
    private List<Discount> discounts;

    public Order(String id, List<OrderItem> items, String currency, String total, List<DeliveryType> deliveries,
                 List<Payment> payments, String recordId, Boolean newOrder, String appId, List<Discount> discounts)
    {
        this.id = id;
        this.items = items;
        this.currency = currency;
        this.total = total;
        this.deliveries = deliveries;
        this.payments = payments;
        this.recordId = recordId;
        this.newOrder = newOrder;
        this.appId = appId;
        this.discounts = discounts;
    }

    public String getId()
    {
        return id;
    }

    public List<OrderItem> getItems()
    {
        return items;
    }

    public String getTotal()
    {
        return total;
    }

    public enum CardType
    {
        NEW_CARD, SAVED_CARD
    }

    public static class OrderItem
    {
        private String productId;
        private String name;
        private String price;
        private int quantity;
        private String size;
        private String category;

        public OrderItem(String productId, String name, String price, int quantity, String size, String category)
        {
            this.productId = productId;
            this.name = name;
            this.price = price;
            this.quantity = quantity;
            this.size = size;
            this.category = category;
        }
    }

    public static class DeliveryType
    {
        private String address;
        private String countryCode;
        private String storeId;
        private String name;
        private String price;

        public DeliveryType(String address, String countryCode, String storeId, String name, String price)
        {
            this.address = address;
            this.countryCode = countryCode;
            this.storeId = storeId;
            this.name = name;
            this.price = price;
        }
    }

    public static class Payment
    {
        private String name;
        private CardType cardType;
        private String amount;
        private Boolean giftCard;

        public Payment(String name, CardType cardType, String amount, Boolean giftCard)
        {
            this.name = name;
            this.cardType = cardType;
            this.amount = amount;
            this.giftCard = giftCard;
        }
    }

    public static class Discount
    {
        private String code;
        private String amount;
        private String name;

        public Discount(String code, String amount, String name)
        {
            this.code = code;
            this.amount = amount;
            this.name = name;
        }
    }
}

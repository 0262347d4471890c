package com.cyrolor.morelyticssdk.model;

/**
 * A completed purchase: order id, value, currency and item count. Kept on disk until it is sent.
 */
public class Transaction extends MLPost
{
    private String orderId;
    private Double orderValue;
    private String orderCurrency;
    private int numberOfItems;

    public String getOrderId()
    {
        return orderId;
    }

    public Double getOrderValue()
    {
        return orderValue;
    }

    public String getOrderCurrency()
    {
        return orderCurrency;
    }

    public int getNumberOfItems()
    {
        return numberOfItems;
    }

    public static class TransactionBuilder
    {
        private final Transaction transaction = new Transaction();

        public TransactionBuilder setOrderId(String orderId)
        {
            transaction.orderId = orderId;
            return this;
        }

        public TransactionBuilder setOrderValue(Double orderValue)
        {
            transaction.orderValue = orderValue;
            return this;
        }

        public TransactionBuilder setOrderCurrency(String orderCurrency)
        {
            transaction.orderCurrency = orderCurrency;
            return this;
        }

        public TransactionBuilder setNumberOfItems(int numberOfItems)
        {
            transaction.numberOfItems = numberOfItems;
            return this;
        }

        public Transaction build()
        {
            return transaction;
        }
    }
}

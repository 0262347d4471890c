/*
 * Models a shopping basket as a list of items, each with product ids, current and previous prices,
 * category and quantity. BasketBuilder collects items one by one and hands its list to a new
 * Basket. The string-price constructor of BasketItem turns formatted prices into numbers, using a
 * pattern from AnalyticsTracker or a built-in default.
 */
package com.cyrolor.morelyticssdk.model;

import android.text.TextUtils;

import app.elratec.AnalyticsTracker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Basket
{
    private ArrayList<BasketItem> basket = new ArrayList<>();

    public Basket(ArrayList<BasketItem> basket)
    {
        // The list is stored as given, not copied, so later changes by the caller show in the
        // basket.
        this.basket = basket;
    }

    public Basket()
    {
    }

    public ArrayList<BasketItem> getBasket()
    {
        return basket;
    }

    public void setBasket(ArrayList<BasketItem> basket)
    {
        this.basket = basket;
    }

    public static class BasketItem
    {
        private String productNumber;
        private String productSKU;
        private double price;
        private double wasPrice;
        private String category;
        private int quantity;

        public BasketItem(String productNumber, String productSKU, String price, String wasPrice, String category, int quantity)
        {
            this.productNumber = productNumber;
            this.productSKU = productSKU;
            this.category = category;
            this.quantity = quantity;
            // An empty or null pattern from the tracker falls back to the default, which strips
            // every character other than digits, dots, commas and minus signs.
            String regex = AnalyticsTracker.getStringPriceRegex();
            if(TextUtils.isEmpty(regex))
            {
                regex = "([^\\d.,\\-]+)";
            }

            // The UK number format reads commas as grouping and the dot as the decimal point:
            // "£1,234.50" is stripped to "1,234.50" and parsed as 1234.5.
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.UK);
            // These calls run outside the try block, so a null price or wasPrice throws from the
            // constructor.
            String parseString = price.replaceAll(regex,"");
            String parseWas = wasPrice.replaceAll(regex,"");
            try
            {
                // If parsing the price fails, neither price is set and both stay 0; if only
                // wasPrice fails, price keeps its parsed value.
                this.price = nf.parse(parseString).doubleValue();
                this.wasPrice = nf.parse(parseWas).doubleValue();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public BasketItem(String productNumber, String productSKU, double price, double wasPrice, String category, int quantity)
        {
            this.productNumber = productNumber;
            this.productSKU = productSKU;
            this.price = price;
            this.wasPrice = wasPrice;
            this.category = category;
            this.quantity = quantity;
        }

        public BasketItem()
        {
        }

        public String getCategory()
        {
            return category;
        }

        public double getPrice()
        {
            return price;
        }

        public String getProductNumber()
        {
            return productNumber;
        }

        public String getProductSKU()
        {
            return productSKU;
        }

        public int getQuantity()
        {
            return quantity;
        }

        public double getWasPrice()
        {
            return wasPrice;
        }

        public void setCategory(String category)
        {
            this.category = category;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public void setProductNumber(String productNumber)
        {
            this.productNumber = productNumber;
        }

        public void setProductSKU(String productSKU)
        {
            this.productSKU = productSKU;
        }

        public void setQuantity(int quantity)
        {
            this.quantity = quantity;
        }

        public void setWasPrice(double wasPrice)
        {
            this.wasPrice = wasPrice;
        }
    }

    public static class BasketBuilder
    {
        private ArrayList<BasketItem> basket = new ArrayList<>();
        public BasketBuilder add(BasketItem item)
        {
            basket.add(item);
            return this;
        }

        public Basket build()
        {
            // Each build wraps the builder's same list, so items added after building also appear
            // in baskets already built.
            return new Basket(basket);
        }
    }
}

/*
 * Holds trust figures for a marketplace: a list of logo strings and the numbers of customers and
 * orders. The numbers are kept as strings, and nothing here parses or checks them.
 */
package com.dorrotia.pojo;

import java.util.List;

public class MarketplaceTrustData {
    private List<String> marketplaceLogos;
    private String numberOfCustomers;
    private String numberOfOrders;

    public List<String> getMarketplaceLogos() {
        return this.marketplaceLogos;
    }

    public String getNumberOfCustomers() {
        return this.numberOfCustomers;
    }

    public String getNumberOfOrders() {
        return this.numberOfOrders;
    }

    public void setMarketplaceLogos(List<String> marketplaceLogos) {
        this.marketplaceLogos = marketplaceLogos;
    }

    public void setNumberOfCustomers(String numberOfCustomers) {
        this.numberOfCustomers = numberOfCustomers;
    }

    public void setNumberOfOrders(String numberOfOrders) {
        this.numberOfOrders = numberOfOrders;
    }

    /**
     * Prints orders, then customers, then the logo list through List.toString, for example
     * MarketplaceTrustData [numberOfOrders=10, numberOfCustomers=5, marketplaceLogos=[a, b]]. An
     * unset field prints as null.
     */
    public String toString() {
        return "MarketplaceTrustData [numberOfOrders=" + this.numberOfOrders + ", numberOfCustomers=" + this.numberOfCustomers + ", marketplaceLogos=" + this.marketplaceLogos + "]";
    }
}

/*
 * Flat set of six string fields, catalog, code, deal, pid, sc and type, each with a plain getter
 * and setter. Every field starts null and is stored as given, with no trimming, parsing or
 * validation, so any format rules belong to the code that fills or reads it.
 */
package com.dorrotia.pojo;

public class InstallRefrrerData {
    private String catalog;
    private String code;
    private String deal;
    private String pid;
    private String sc;
    private String type;

    public String getCatalog() {
        return this.catalog;
    }

    public String getCode() {
        return this.code;
    }

    public String getDeal() {
        return this.deal;
    }

    public String getPid() {
        return this.pid;
    }

    public String getSc() {
        return this.sc;
    }

    public String getType() {
        return this.type;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setType(String type) {
        this.type = type;
    }
}

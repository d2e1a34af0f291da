/*
 * Holds what is needed to share a catalog: a banner image string, sharing data, a list of image
 * Uris and a list of URL strings. Only imageUriArray starts as an empty list, so its getter
 * returns a non-null list unless null is set. urllist stays null until it is set.
 */
package com.dorrotia.pojo;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation for catelog share
 * to manage catelog share data
 */
public class CatelogsharingDataForAdapter {
    private String catalogBannerImage;
    private SharingData sharingData;
    private ArrayList<Uri> imageUriArray = new ArrayList<>();
    private List<String> urllist;

    public String getCatalogBannerImage() {
        return catalogBannerImage;
    }

    /**
     * Returns the live list, so adding to it changes this object's contents.
     */
    public ArrayList<Uri> getImageUriArray() {
        return imageUriArray;
    }

    public SharingData getSharingData() {
        return sharingData;
    }

    public List<String> getUrllist() {
        return urllist;
    }

    public void setCatalogBannerImage(String catalogBannerImage) {
        this.catalogBannerImage = catalogBannerImage;
    }

    public void setImageUriArray(ArrayList<Uri> imageUriArray) {
        this.imageUriArray = imageUriArray;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public void setUrllist(List<String> urllist) {
        this.urllist = urllist;
    }
}

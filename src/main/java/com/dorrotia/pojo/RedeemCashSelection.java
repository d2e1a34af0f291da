/*
 * Pairs an item name with an int id, both set by the constructor and changeable later through
 * setters.
 */
package com.dorrotia.pojo;

public class RedeemCashSelection {

    private int imgResID;
    private String ItemName;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * both values up front.
     */
    public RedeemCashSelection(String itemName,int imgResID){
        ItemName=itemName;
        this.imgResID = imgResID;

    }

    public int getImgResID(){

        return imgResID;

    }


    public void setImgResID(int imgResID){

        this.imgResID = imgResID;

    }

    public String getItemName(){

        return ItemName;

    }


    public void setItemName(String itemName){

        ItemName = itemName;

    }

}

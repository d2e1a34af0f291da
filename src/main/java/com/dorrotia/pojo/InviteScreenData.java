/*
 * Declares an empty public class; its instances carry no state.
 */
package com.dorrotia.pojo;

public class InviteScreenData {

}

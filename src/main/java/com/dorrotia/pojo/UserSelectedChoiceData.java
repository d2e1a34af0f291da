package com.dorrotia.pojo;

/** Carried in responses; no field of it is read by the app. */
public class UserSelectedChoiceData {
}

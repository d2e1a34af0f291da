package com.dorrotia.custom;

/** The swipes CustomViewPager lets through. */
public enum SwipeDirection {
    all, none, left, right
}

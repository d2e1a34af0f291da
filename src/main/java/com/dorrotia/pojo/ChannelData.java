/*
 * A read-only pair of a channel's name and type, with no setters.
 */
package com.dorrotia.pojo;

public class ChannelData {
    private String channelName;
    private String channelType;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }
}

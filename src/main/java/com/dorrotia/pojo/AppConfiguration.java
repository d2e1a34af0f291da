/*
 * Holds configuration entries as string keys mapped to string values, returned without copying.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class AppConfiguration {
    private Map<String, String> configurationData;

    public Map<String, String> getConfigurationData() {
        return configurationData;
    }
}

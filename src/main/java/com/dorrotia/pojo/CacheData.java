/*
 * Builds a versioned cache key and a remove flag in its constructor, then lets callers change each
 * one.
 */
package com.dorrotia.pojo;

public class CacheData {
    private String versionId;

    private String cacheKey;
    private boolean removeCache;

    public CacheData() {
        versionId = "1.0";
        // With versionId "1.0" the key becomes "dynamic_data_1.0"; it is computed only here, so a
        // later setVersionId leaves cacheKey unchanged.
        cacheKey = "dynamic_data_" + versionId;
        removeCache = false;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean getRemoveCache() {
        return removeCache;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setRemoveCache(boolean removeCache) {
        this.removeCache = removeCache;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}

/*
 * Holds one group of components with its id, cache data and a next offset. Components can be
 * replaced with setComponents or appended with addComponent. A later page can therefore be added
 * onto the earlier ones in the same list.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class ComponentGroup {

    private CacheData cacheData;
    private Long componentGroupId;
    private List<Component> components;
    /**
     * An int, so it reads 0 until set.
     */
    private int nextOffset;

    /**
     * Creates the list when null, then appends in order: three and then two give five. A null
     * argument makes addAll throw NullPointerException.
     */
    public void addComponent(List<Component> components) {
        if (this.components == null) {
            this.components = new ArrayList<>();
        }
        this.components.addAll(components);
    }

    public CacheData getCacheData() {
        return cacheData;
    }

    public Long getComponentGroupId() {
        return componentGroupId;
    }

    public List<Component> getComponents() {
        return components;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setCacheData(CacheData cacheData) {
        this.cacheData = cacheData;
    }

    public void setComponentGroupId(Long componentGroupId) {
        this.componentGroupId = componentGroupId;
    }

    /**
     * Replaces the list reference outright, so earlier appended components are dropped from this
     * group.
     */
    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

}

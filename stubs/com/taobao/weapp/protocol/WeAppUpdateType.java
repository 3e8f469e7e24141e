/* Stand-in for the WeApp engine's update kinds: the component library as a whole, or one component. */
package com.taobao.weapp.protocol;

public enum WeAppUpdateType {
    UPDATE_LIBRARY("library"),
    UPDATE_SINGLE_COMPONENT("component");

    private final String value;

    WeAppUpdateType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Whether a page's update type asks for the component library to be updated. */
    public static boolean isUpdateLibrary(String updateType) {
        return UPDATE_LIBRARY.value.equals(updateType) || UPDATE_LIBRARY.name().equals(updateType);
    }
}

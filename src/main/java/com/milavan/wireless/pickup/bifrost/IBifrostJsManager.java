/*
 * Contract for handling button clicks, identified by tag, with their content.
 */
package com.milavan.wireless.pickup.bifrost;

public interface IBifrostJsManager {

    String DATA_SOURCE = "dataSource";

    void buttonClick(String tag, String content);
}

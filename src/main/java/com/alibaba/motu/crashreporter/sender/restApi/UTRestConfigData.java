/*
 * Holds one eagerly built instance; its private constructor prevents others.
 */
package com.alibaba.motu.crashreporter.sender.restApi;

public class UTRestConfigData {

    private static UTRestConfigData instance = new UTRestConfigData();
    private UTRestConfigData() {
        super();
    }
}

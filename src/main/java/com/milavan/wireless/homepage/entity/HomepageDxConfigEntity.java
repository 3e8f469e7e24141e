/*
 * Pairs a module name with the render processor that handles it; both are set once in the
 * constructor but stay public and can be reassigned.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.homepage.processor.IDxRenderProcessor;

public class HomepageDxConfigEntity {

    public String moduleName;

    public IDxRenderProcessor renderProcessor;

    public HomepageDxConfigEntity(String moduleName, IDxRenderProcessor renderProcessor) {
        this.moduleName = moduleName;
        this.renderProcessor = renderProcessor;
    }
}

package com.milavan.wireless.homepage.processor;

/**
 * Renders one home page DinamicX module; HomepageDxConfigEntity pairs it with the module's name.
 */
public interface IDxRenderProcessor {
}

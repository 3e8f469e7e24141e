package com.milavan.wireless.components.hybrid.model;

/**
 * Base of the hybrid call parameters: the page's response context, echoed back with each answer so
 * the page can match it to its call.
 */
public class HybridBaseModel {
    public String __CN_HYBRID_RESPONSE_CONTEXT__;
}

package com.milavan.wireless.components.bifrost.hybrid

/**
 * The page that a module call comes from.
 */
class PageContext

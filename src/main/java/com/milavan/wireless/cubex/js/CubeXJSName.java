package com.milavan.wireless.cubex.js;

/**
 * Marks a CubeX JS manager: the object a page's script reaches by its scene name, whose
 * {@code @JSEvent} methods the script calls.
 */
public interface CubeXJSName {
}

/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

public class StationFavRemoteAPI {
}

/*
 * Holds the file name of the default JS bundle as one shared constant.
 */
package com.milavan.wireless.pickup.bifrost;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DefaultJsName implements Serializable, IMTOPDataObject {

    public static final String DEFAULT_JS_NAME = "pick_up_0.0.446.js";

}

/*
 * Typed payload for the grayscale check response; it declares no fields.
 */
package com.milavan.wireless.express;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrayScaleServiceCheckResponseData implements IMTOPDataObject {
}

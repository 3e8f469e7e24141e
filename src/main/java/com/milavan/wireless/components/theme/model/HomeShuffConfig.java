/*
 * MTOP data object holding one public map of string keys to background strings.
 */
package com.milavan.wireless.components.theme.model;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeShuffConfig implements IMTOPDataObject {

    public Map<String, String> background;


}

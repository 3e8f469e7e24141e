/*
 * Response payload with one package-private String field and no accessors.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappPackageExposeResponseData implements IMTOPDataObject {

    String data;
}

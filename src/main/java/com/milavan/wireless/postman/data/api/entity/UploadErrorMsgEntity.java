/*
 * Field-less type that is both Serializable and an mtopsdk data object.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadErrorMsgEntity implements Serializable, IMTOPDataObject {
}

package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Where and with which temporary keys the package photo is uploaded: rootDir/uploadName.jpg in
 * the bucket.
 */
public class MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData implements IMTOPDataObject {
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public String rootDir;
    public String uploadName;
}

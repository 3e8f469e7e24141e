package com.milavan.wireless.data.po;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer's data: model carries the token that starts the verification.
 */
public class MtopMilavanNbpickupNativeVerifytokeGetCnResponseData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public String verifyToken;
    }
}

/*
 * Holds the parameters of the sender entry query as public fields, next to constants that name the
 * API and its version and say whether ecode and session are needed. Callers fill the location
 * fields and source through the setters, and can write any other field directly because every
 * field is public.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNBGrabServiceQuerySenderEntryRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.nborderfront.nbgrabservice.querysenderentry";
    public String VERSION = "4.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;


    /**
     * Both flags start false, and the coordinates below start at 0.
     */
    public boolean locationFailed = false;
    public boolean openLocation = false;
    public double longitude = 0;
    public double latitude = 0;
    public String source = null;
    /**
     * sellerId, refundSource and refundId have no setter, so they can only be filled by assigning
     * the public field.
     */
    public long sellerId = 0;
    public String refundSource = null;
    public long refundId = 0;



    /* The setters the sender entry query fills the fields with. */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setOpenLocation(boolean openLocation) {
        this.openLocation = openLocation;
    }

    public void setLocationFailed(boolean locationFailed) {
        this.locationFailed = locationFailed;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

/*
 * Holds the settings for one MTOP request: the API name, its version, and two boolean flags,
 * NEED_ECODE and NEED_SESSION, each starting from a field default. Every getter and setter first
 * reads the shared static $ipChange, and while it is null the accessor reads or writes its own
 * field directly. When a handler is set, the call goes to ipc$dispatch with a fixed string key and
 * an array holding this object and any argument, and the field is not touched here.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP接口完整类名
 * package=com.milavan.wireless.mtop.request
 * class=MtopMilavanNbcommerceRecommendFeedbackForbidQueryCnRequest
 */
public class MtopMilavanNbcommerceRecommendFeedbackForbidQueryCnRequest implements IMTOPDataObject {

    /**
     * Shared by every instance, so one non-null value reroutes all eight accessors at once;
     * volatile lets other threads see a new value on their next access.
     */
    public static transient volatile IpChange $ipChange;

    private String API_NAME = "mtop.milavan.nbcommerce.recommend.feedback.forbid.query.cn";
    private String VERSION = "1.0";
    /**
     * Both flags start as true until a setter changes them.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;


    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? API_NAME : (String) ipChange.ipc$dispatch("ad3bbbb3", new Object[]{this});
    }

    public void setAPI_NAME(String API_NAME2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = API_NAME2;
        } else {
            ipChange.ipc$dispatch("85191523", new Object[]{this, API_NAME2});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? VERSION : (String) ipChange.ipc$dispatch("a81d7b97", new Object[]{this});
    }

    public void setVERSION(String VERSION2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = VERSION2;
        } else {
            ipChange.ipc$dispatch("62958027", new Object[]{this, VERSION2});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatcher returns an Object, so the result is cast to Boolean and unboxed; a null
        // return would throw NullPointerException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("35834a7e", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean NEED_ECODE2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = NEED_ECODE2;
        } else {
            // The primitive argument is boxed with Boolean.valueOf to fit the Object array.
            ipChange.ipc$dispatch("6759b162", new Object[]{this, Boolean.valueOf(NEED_ECODE2)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("64348f02", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean NEED_SESSION2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = NEED_SESSION2;
        } else {
            ipChange.ipc$dispatch("bdf9ab5e", new Object[]{this, Boolean.valueOf(NEED_SESSION2)});
        }
    }

}

/*
 * Holds the parameters of one submit request as twelve private fields, each with a getter and a
 * setter, and implements IMTOPDataObject. Every accessor first reads the static $ipChange once. If
 * it holds an IpChange, the call goes to ipc$dispatch with a key naming the method and its JVM
 * descriptor, plus an argument array whose first element is this; the dispatcher's result is
 * returned and the field is not touched. Only while $ipChange is null does an accessor read or
 * write its own field. The accessors need no call order, and the setters store any value, null
 * included, without checks.
 */
package com.milavan.wireless.feedbackV2.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the mtop.milavan.nbmensa.research.app.submit call, version 1.0. Every accessor
 * checks $ipChange first, and when a dispatcher is set it forwards the call instead of using the
 * field.
 */
public class MtopMilavanNbmensaResearchAppSubmitRequest implements IMTOPDataObject {
    /**
     * Static and volatile: one dispatcher is shared by all instances, and a value stored by one
     * thread is visible to accessors running on other threads.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Defaults for the call's name and version; the setters replace them with any string,
     * including null.
     */
    private String API_NAME = "mtop.milavan.nbmensa.research.app.submit";
    private String VERSION = "1.0";
    /**
     * Both flags start true and sync starts false; the string parameters below stay null until
     * their setters run.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String userToken = null;
    private String bizNo = null;
    private String downPushUUID = null;
    private String principalId = null;
    private boolean sync = false;
    private String viewMarkUUID = null;
    private String questResult = null;
    private String sourceFrom = null;

    public String getAPI_NAME() {
        // The volatile field is copied to a local once, so the check and the dispatch below use
        // the same object even if another thread swaps $ipChange between them.
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this test is also the null check; with no dispatcher
        // the method falls through to the field.
        if (ipChange instanceof IpChange) {
            // The key joins the method name and its JVM descriptor: "()Ljava/lang/String;" means
            // no arguments and a String result, so the returned Object is cast back to String.
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The array puts this first and the new value second; the return skips the field
            // write, so while a dispatcher is set API_NAME keeps its old value.
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.API_NAME = str;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.VERSION = str;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's Object result is cast to Boolean and unboxed; a null result would
            // throw NullPointerException at this unboxing.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed because the argument array holds Objects; the descriptor
            // "(Z)V" means one boolean argument and no result.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        this.NEED_ECODE = z;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        this.NEED_SESSION = z;
    }

    public String getUserToken() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUserToken.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userToken;
    }

    public void setUserToken(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserToken.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        // Stored exactly as given, with no trimming, format check or null check.
        this.userToken = str;
    }

    public String getBizNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizNo.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizNo;
    }

    public void setBizNo(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizNo.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.bizNo = str;
    }

    public String getDownPushUUID() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDownPushUUID.()Ljava/lang/String;", new Object[]{this});
        }
        return this.downPushUUID;
    }

    public void setDownPushUUID(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDownPushUUID.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.downPushUUID = str;
    }

    public String getPrincipalId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPrincipalId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.principalId;
    }

    public void setPrincipalId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrincipalId.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.principalId = str;
    }

    public boolean isSync() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Same pattern as isNEED_ECODE: "isSync.()Z" names a no-argument method that returns a
            // boolean, and that boolean is unboxed here.
            return ((Boolean) ipChange.ipc$dispatch("isSync.()Z", new Object[]{this})).booleanValue();
        }
        return this.sync;
    }

    public void setSync(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSync.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        this.sync = z;
    }

    public String getViewMarkUUID() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getViewMarkUUID.()Ljava/lang/String;", new Object[]{this});
        }
        return this.viewMarkUUID;
    }

    public void setViewMarkUUID(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setViewMarkUUID.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.viewMarkUUID = str;
    }

    public String getQuestResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getQuestResult.()Ljava/lang/String;", new Object[]{this});
        }
        return this.questResult;
    }

    public void setQuestResult(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setQuestResult.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.questResult = str;
    }

    public String getSourceFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSourceFrom.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sourceFrom;
    }

    public void setSourceFrom(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSourceFrom.(Ljava/lang/String;)V", new Object[]{this, str});
            // As in every setter, returning here means sourceFrom is not written while a
            // dispatcher is installed.
            return;
        }
        this.sourceFrom = str;
    }
}

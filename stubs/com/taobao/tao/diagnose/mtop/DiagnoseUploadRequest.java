// Stand-in for the maker's diagnosis upload (com.taobao.tao.diagnose.mtop): the gateway request
// that carries a diagnosis report, with the feedback it belongs to.
package com.taobao.tao.diagnose.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiagnoseUploadRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.feedback.diagnose.upload";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public Long feedbackId;
    public String diagnoseInfo;
    public String pidx;
}

/* Stand-in for the WeApp engine's filled-in form: the form node, whether it validated, and either the
 * collected parameters or the error messages. */
package com.taobao.weapp.form;

import com.taobao.weapp.data.dataobject.WeAppFormDO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class WeAppForm {
    public WeAppFormDO formDO;
    public boolean isValidateSuccess;
    public List<String> validateErrorMsgs;
    public HashMap<String, Serializable> params;
}

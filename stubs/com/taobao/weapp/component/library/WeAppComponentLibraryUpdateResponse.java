/* Stand-in for the WeApp component library's update answer: the library's verify code and its modules. */
package com.taobao.weapp.component.library;

import java.io.Serializable;
import java.util.List;

public class WeAppComponentLibraryUpdateResponse implements Serializable {
    public String verify;
    public List<WeAppModuleUpdateDO> modules;
}

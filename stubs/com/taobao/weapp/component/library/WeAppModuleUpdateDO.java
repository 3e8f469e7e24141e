/* Stand-in for one module of the WeApp component library: its name, its view (component JSON) and verify code. */
package com.taobao.weapp.component.library;

import java.io.Serializable;

public class WeAppModuleUpdateDO implements Serializable {
    public String name;
    public String view;
    public String verify;
}

/* Stand-in for the mini-app (windmill) open-platform SDK's licence of one API: its name and whether
 * a call of it carries the security token ("true"/"false"). */
package com.taobao.windmill.bundle.wopc.model;

public class License {

    public String name;
    public String needWua;
}

// Stand-in for the maker's diagnosis report (com.taobao.tao.diagnose.info): feedback written in a
// native page, with the business it is about.
package com.taobao.tao.diagnose.info;

public class NativeFeedBackInfo {
    public String bizIdentifier;
    public String content;
}

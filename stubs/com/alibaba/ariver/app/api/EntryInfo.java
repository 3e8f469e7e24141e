/* Stand-in for the mini-app kernel's entry info: what a loading screen shows of an app before it
 * runs (name, icon, slogan). */
package com.alibaba.ariver.app.api;

public class EntryInfo {
    public String title;
    public String iconUrl;
    public String slogan;
}

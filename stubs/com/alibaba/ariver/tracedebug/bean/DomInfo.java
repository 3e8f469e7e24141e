/* Stand-in for the mini-app trace debugger's DOM record: the page's element count, widest child
 * list and depth. */
package com.alibaba.ariver.tracedebug.bean;

public class DomInfo {
    public int size;
    public int width;
    public int depth;
}

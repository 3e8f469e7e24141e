// Stand-in for the maker's init scheduler: the flow class under the name its callers use; the
// flow itself is the tree's InitFlow.
package com.alibaba.android.initscheduler;

public class a_2 extends InitFlow {
}

// Stand-in for the maker's hot-patch SDK (update center): the listener the app registers for patch
// updates. No patch server is here, so it is never called.
package com.taobao.updatecenter.hotpatch;

public class PatchInfoUpdateListener {
}

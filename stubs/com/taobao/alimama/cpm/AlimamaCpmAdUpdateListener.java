// Stand-in for the Alimama ad SDK's listener of CPM ad updates (no ads are fetched here).
package com.taobao.alimama.cpm;

public interface AlimamaCpmAdUpdateListener {
}

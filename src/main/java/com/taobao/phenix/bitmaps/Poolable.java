/*
 * An object that returns itself to its pool for reuse when recycle() is called.
 */
package com.taobao.phenix.bitmaps;

interface Poolable {
	void recycle();
}

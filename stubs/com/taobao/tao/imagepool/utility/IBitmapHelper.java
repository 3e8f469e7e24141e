/* Stand-in for the maker's image pool: the type of a bitmap helper for one picture format (the
 * app's helpers declare no members of it). */
package com.taobao.tao.imagepool.utility;

public interface IBitmapHelper {
}

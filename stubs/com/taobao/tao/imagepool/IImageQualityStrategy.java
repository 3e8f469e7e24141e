/* Stand-in for the maker's image pool: the type of a picture quality strategy (the app's strategy
 * declares no members of it). */
package com.taobao.tao.imagepool;

public interface IImageQualityStrategy {
}

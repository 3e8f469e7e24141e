/* Stand-in for the maker's remote-config (slide) SDK: the result a subscriber gets for one named
 * config (no config server here, so none is delivered). */
package com.taobao.slide.model;

import java.io.Serializable;

public class ResultDO implements Serializable {
}

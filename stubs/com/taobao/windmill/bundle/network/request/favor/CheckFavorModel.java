/* Stand-in for the mini-app favourite check's answer model (no member of it is read here). */
package com.taobao.windmill.bundle.network.request.favor;

import java.io.Serializable;

public class CheckFavorModel implements Serializable {
}

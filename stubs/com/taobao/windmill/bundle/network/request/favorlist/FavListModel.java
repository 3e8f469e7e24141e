/* Stand-in for the mini-app favourite list's answer model (no member of it is read here). */
package com.taobao.windmill.bundle.network.request.favorlist;

import java.io.Serializable;

public class FavListModel implements Serializable {
}

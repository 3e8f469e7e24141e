/* Stand-in for the Pissarro image picker's album holder (short name as the app calls it): keeps the
 * crop screen's picture-ready listener the app sets (iiq). No crop screen runs here. */
package com.taobao.android.pissarro.album;

import com.taobao.android.pissarro.album.listener.PictureReadyListener;

public class a_2 {
    public static PictureReadyListener iiq;
}

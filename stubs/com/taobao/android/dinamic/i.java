// Stand-in for DinamicX's resource ids (the library's R under its short name): the view tag keys
// that the app's widget nodes keep their helpers under. Ids of package 0x7e, outside the app's
// own 0x7f table, so that View.setTag(int, Object) takes them and no app id collides.
package com.taobao.android.dinamic;

public final class i {
    /** The tag key under which an input node keeps its text watcher on the EditText. */
    public static final int hii = 0x7e0b0001;

    private i() {
    }
}

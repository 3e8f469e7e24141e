// Stand-in for the flexbox library (see FlexDirection): whether items wrap onto new lines.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}

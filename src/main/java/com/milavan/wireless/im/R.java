package com.milavan.wireless.im;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689711;

        private string() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165404;
        public static final int activity_vertical_margin = 2131165405;

        private dimen() {
        }
    }
}

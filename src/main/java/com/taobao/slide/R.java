package com.taobao.slide;

public final class R {

    private R() {
    }

    public static final class string
    {

        public static final int app_name = 2131755339;

        private string()
        {
        }
    }

}

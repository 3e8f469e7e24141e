package com.milavan.wireless.hybrid;

public final class R {
    public static final class attr {
        public static final int isEnable = 0x7f0101c7;
        public static final int itemNumber = 0x7f0101c3;
        public static final int lineColor = 0x7f0101c4;
        public static final int maskHight = 0x7f0101c5;
        public static final int noEmpty = 0x7f0101c6;
        public static final int normalTextColor = 0x7f0101be;
        public static final int normalTextSize = 0x7f0101bf;
        public static final int selectedTextColor = 0x7f0101c0;
        public static final int selectedTextSize = 0x7f0101c1;
        public static final int unitHight = 0x7f0101c2;
    }

    public static final class drawable {
        public static final int button_grey_background_normal = 0x7f02008e;
        public static final int error = 0x7f0200c1;
        public static final int picker_view_shadow_background = 0x7f0201b5;
    }

    public static final class id {
        public static final int picker1 = 0x7f0e02c7;
        public static final int picker2 = 0x7f0e02c8;
        public static final int picker3 = 0x7f0e02c9;
        public static final int picker_cancle = 0x7f0e02c4;
        public static final int picker_confirm = 0x7f0e02c6;
        public static final int picker_title = 0x7f0e02c5;
    }

    public static final class layout {
        public static final int picker_view_layout = 0x7f0300cd;
    }

    public static final class string {
        public static final int picker_view_cancel = 0x7f080197;
        public static final int picker_view_confirm = 0x7f080198;
    }

    public static final class style {
        public static final int cn_wx_anim_translate_bottom = 0x7f0a01f4;
    }

    public static final class anim {
        public static final int cn_anim_enter_from_bottom = 0x7f040013;
        public static final int cn_anim_exit_to_bottom = 0x7f040014;
    }

    public static final class styleable {
        public static final int[] ScrollerNumberPicker = { 
                0x7f0101be,
                0x7f0101bf, 
                0x7f0101c0, 
                0x7f0101c1, 
                0x7f0101c2, 
                0x7f0101c3, 
                0x7f0101c4,
                0x7f0101c5, 
                0x7f0101c6, 
                0x7f0101c7 };
        public static final int ScrollerNumberPicker_isEnable = 9;
        public static final int ScrollerNumberPicker_itemNumber = 5;
        public static final int ScrollerNumberPicker_lineColor = 6;
        public static final int ScrollerNumberPicker_maskHight = 7;
        public static final int ScrollerNumberPicker_noEmpty = 8;
        public static final int ScrollerNumberPicker_normalTextColor = 0;
        public static final int ScrollerNumberPicker_normalTextSize = 1;
        public static final int ScrollerNumberPicker_selectedTextColor = 2;
        public static final int ScrollerNumberPicker_selectedTextSize = 3;
        public static final int ScrollerNumberPicker_unitHight = 4;
    }
}

package unnamed;

import com.milavan.wireless.R;

/**
 * The app's resource ids that the developer tool screens (com.milavan.wireless.mock) read, under
 * the names they read them by. Each field is the generated {@link R} value.
 */
public final class DevToolsResources {

    public static final class drawable {
        public static final int poi_maker = R.drawable.poi_maker;
    }

    public static final class id {
        public static final int close_weex_debug_button = R.id.close_weex_debug_button;
        public static final int cp_test_tag = R.id.cp_test_tag;
        public static final int current_location_text = R.id.current_location_text;
        public static final int device_id = R.id.device_id;
        public static final int disable_spdy_button = R.id.disable_spdy_button;
        public static final int enable_spdy_button = R.id.enable_spdy_button;
        public static final int input_latitude = R.id.input_latitude;
        public static final int input_longitude = R.id.input_longitude;
        public static final int location_mock_title_bar = R.id.location_mock_title_bar;
        public static final int modify_location = R.id.modify_location;
        public static final int no_dispatch_tag = R.id.no_dispatch_tag;
        public static final int normal_tag = R.id.normal_tag;
        public static final int normal_test_tag = R.id.normal_test_tag;
        public static final int open_weex_debug_button = R.id.open_weex_debug_button;
        public static final int reset_location = R.id.reset_location;
        public static final int show_current_location = R.id.show_current_location;
        public static final int weex_debug_ip_edittextview = R.id.weex_debug_ip_edittextview;
    }

    public static final class layout {
        public static final int choose_create_order_tag_layout = R.layout.choose_create_order_tag_layout;
        public static final int dev_tools_common_tools_layout = R.layout.dev_tools_common_tools_layout;
        public static final int device_info_layout = R.layout.device_info_layout;
        public static final int location_mock_entry_activity = R.layout.location_mock_entry_activity;
    }
}

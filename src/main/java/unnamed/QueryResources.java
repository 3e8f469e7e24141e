package unnamed;

import com.milavan.wireless.R;

/**
 * The app's resource ids under the names the package-query and old home views read them by; each is
 * the generated R value.
 */
public final class QueryResources {
    public static final class AnimRes {
        public static final int textswitcher_push_up_in = R.anim.textswitcher_push_up_in;
        public static final int textswitcher_push_up_out = R.anim.textswitcher_push_up_out;
    }

    public static final class ColorRes {
        public static final int blue16 = R.color.blue16;
    }

    public static final class DrawableRes {
        public static final int default_home_banner_icon = R.drawable.default_home_banner_icon;
        public static final int query_package_icon_more = R.drawable.query_package_icon_more;
        public static final int query_package_icon_taobao = R.drawable.query_package_icon_taobao;
        public static final int widget_default_pic = R.drawable.widget_default_pic;
    }

    public static final class IdRes {
        public static final int customer_textSwitcher = R.id.customer_textSwitcher;
        public static final int home_page_pa_content_layout = R.id.home_page_pa_content_layout;
        public static final int home_page_pa_head_layout = R.id.home_page_pa_head_layout;
        public static final int home_page_pa_image = R.id.home_page_pa_image;
        public static final int home_page_pa_redpoint = R.id.home_page_pa_redpoint;
        public static final int home_page_public_account_name = R.id.home_page_public_account_name;
        public static final int home_page_public_account_time = R.id.home_page_public_account_time;
        public static final int home_page_public_account_title = R.id.home_page_public_account_title;
        public static final int homepage_banner = R.id.homepage_banner;
        public static final int homepage_package_list_long_click_dialog_delete_textview = R.id.homepage_package_list_long_click_dialog_delete_textview;
        public static final int pro_item_icon = R.id.pro_item_icon;
        public static final int pro_item_line = R.id.pro_item_line;
        public static final int pro_item_tip = R.id.pro_item_tip;
        public static final int root_view = R.id.root_view;
    }

    public static final class LayoutRes {
        public static final int customer_textswitcher_layout = R.layout.customer_textswitcher_layout;
        public static final int home_page_public_account_activity = R.layout.home_page_public_account_activity;
        public static final int homepage_banner = R.layout.homepage_banner;
        public static final int homepage_header = R.layout.homepage_header;
        public static final int homepage_public_accout_long_click_dialog = R.layout.homepage_public_accout_long_click_dialog;
        public static final int query_package_pro_item = R.layout.query_package_pro_item;
    }

    public static final class StyleRes {
        public static final int dialog = R.style.dialog;
    }
}

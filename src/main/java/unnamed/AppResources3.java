package unnamed;

import com.milavan.wireless.R;

/**
 * The app's resource ids that the home title, feature items, query history list and package list read, under the names they read them by. Each field
 * is the generated {@link R} value, so it always matches the packaged resource table.
 */
public final class AppResources3 {

    public static final class ColorRes {
        public static final int blue19 = R.color.blue19;
        public static final int full_transparent = R.color.full_transparent;
        public static final int translucent = R.color.translucent;
        public static final int white = R.color.white;
    }

    public static final class DrawableRes {
        public static final int home_page_new_feature_boarder = R.drawable.home_page_new_feature_boarder;
        public static final int homepage_top_search_background = R.drawable.homepage_top_search_background;
        public static final int message_box_icon = R.drawable.message_box_icon;
        public static final int search_icon = R.drawable.search_icon;
    }

    public static final class IdRes {
        public static final int feature_biz_icon = R.id.feature_biz_icon;
        public static final int feature_hint_icon = R.id.feature_hint_icon;
        public static final int feature_icon = R.id.feature_icon;
        public static final int feature_number_red_dots_textView = R.id.feature_number_red_dots_textView;
        public static final int feature_title = R.id.feature_title;
        public static final int header_divider_view = R.id.header_divider_view;
        public static final int header_right_icon = R.id.header_right_icon;
        public static final int header_right_layout = R.id.header_right_layout;
        public static final int home_page_new_feature_layout = R.id.home_page_new_feature_layout;
        public static final int home_page_new_feature_stroke = R.id.home_page_new_feature_stroke;
        public static final int home_title_query_express_layout = R.id.home_title_query_express_layout;
        public static final int home_title_query_express_tv = R.id.home_title_query_express_tv;
        public static final int home_title_shortcut_content_textview = R.id.home_title_shortcut_content_textview;
        public static final int home_title_shortcut_tips_textview = R.id.home_title_shortcut_tips_textview;
        public static final int layout_item_foot = R.id.layout_item_foot;
        public static final int layout_item_head = R.id.layout_item_head;
        public static final int layout_item_middle = R.id.layout_item_middle;
        public static final int package_item_header = R.id.package_item_header;
        public static final int message_redpoint_img = R.id.message_redpoint_img;
        public static final int popup_query_histroy_company_name = R.id.popup_query_histroy_company_name;
        public static final int popup_query_histroy_del = R.id.popup_query_histroy_del;
        public static final int popup_query_histroy_mailno = R.id.popup_query_histroy_mailno;
        public static final int redpoint_img = R.id.redpoint_img;
    }

    public static final class IndexStrings {
        public static final int home_title_query_express = R.string.home_title_query_express;
        public static final int index_package_sign = R.string.index_package_sign;
        public static final int index_package_wait = R.string.index_package_wait;
        public static final int package_title_buy_from_other = R.string.package_title_buy_from_other;
        public static final int package_title_buy_from_other_with_buyer_name = R.string.package_title_buy_from_other_with_buyer_name;
        public static final int package_title_buy_from_other_with_receiver_name = R.string.package_title_buy_from_other_with_receiver_name;
        public static final int package_title_buy_to_other = R.string.package_title_buy_to_other;
    }

    public static final class LayoutRes {
        public static final int homepage_package_empty_view = R.layout.homepage_package_empty_view;
        public static final int homepage_package_error_item = R.layout.homepage_package_error_item;
        public static final int homepage_package_loading_view = R.layout.homepage_package_loading_view;
        public static final int homepage_top_title_layout = R.layout.homepage_top_title_layout;
        public static final int new_home_page_feature_item = R.layout.new_home_page_feature_item;
        public static final int package_list_advertisement_item = R.layout.package_list_advertisement_item;
        public static final int package_list_item = R.layout.package_list_item;
        public static final int query_pakcage_page_history_item = R.layout.query_pakcage_page_history_item;
    }

    public static final class indexStrings {
        public static final int index_package_sign = R.string.index_package_sign;
        public static final int index_package_wait = R.string.index_package_wait;
    }
}

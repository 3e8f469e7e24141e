package alibaba.com.alicdn_image_flutter_plugin;

public final class R {

  private R() {}

  public static final class color {
    public static final int notification_action_color_filter = 2131100578;
    public static final int notification_icon_bg_color = 2131100579;
    public static final int ripple_material_light = 2131100788;
    public static final int secondary_text_default_material_light = 2131100792;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165651;
    public static final int compat_button_inset_vertical_material = 2131165652;
    public static final int compat_button_padding_horizontal_material = 2131165653;
    public static final int compat_button_padding_vertical_material = 2131165654;
    public static final int compat_control_corner_material = 2131165655;
    public static final int notification_action_icon_size = 2131166158;
    public static final int notification_action_text_size = 2131166159;
    public static final int notification_big_circle_margin = 2131166160;
    public static final int notification_content_margin_start = 2131166161;
    public static final int notification_large_icon_height = 2131166162;
    public static final int notification_large_icon_width = 2131166163;
    public static final int notification_main_column_padding_top = 2131166164;
    public static final int notification_media_narrow_margin = 2131166165;
    public static final int notification_right_icon_size = 2131166166;
    public static final int notification_right_side_padding_top = 2131166167;
    public static final int notification_small_icon_background_padding = 2131166168;
    public static final int notification_small_icon_size_as_large = 2131166169;
    public static final int notification_subtext_size = 2131166170;
    public static final int notification_top_pad = 2131166171;
    public static final int notification_top_pad_large_text = 2131166172;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131232566;
    public static final int notification_bg = 2131232567;
    public static final int notification_bg_low = 2131232568;
    public static final int notification_bg_low_normal = 2131232569;
    public static final int notification_bg_low_pressed = 2131232570;
    public static final int notification_bg_normal = 2131232571;
    public static final int notification_bg_normal_pressed = 2131232572;
    public static final int notification_icon_background = 2131232574;
    public static final int notification_template_icon_bg = 2131232577;
    public static final int notification_template_icon_low_bg = 2131232578;
    public static final int notification_tile_bg = 2131232579;
    public static final int notify_panel_notification_icon_bg = 2131232581;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131296336;
    public static final int action_divider = 2131296340;
    public static final int action_image = 2131296344;
    public static final int action_text = 2131296361;
    public static final int actions = 2131296366;
    public static final int async = 2131296645;
    public static final int blocking = 2131296743;
    public static final int bottom = 2131296746;
    public static final int chronometer = 2131296918;
    public static final int end = 2131297294;
    public static final int forever = 2131297477;
    public static final int icon = 2131297901;
    public static final int icon_group = 2131297905;
    public static final int info = 2131297990;
    public static final int italic = 2131298021;
    public static final int left = 2131298274;
    public static final int line1 = 2131298308;
    public static final int line3 = 2131298309;
    public static final int none = 2131298618;
    public static final int normal = 2131298619;
    public static final int notification_background = 2131298638;
    public static final int notification_main_column = 2131298639;
    public static final int notification_main_column_container = 2131298640;
    public static final int right = 2131299258;
    public static final int right_icon = 2131299278;
    public static final int right_side = 2131299283;
    public static final int start = 2131299658;
    public static final int text = 2131299748;
    public static final int text2 = 2131299749;
    public static final int time = 2131299785;
    public static final int title = 2131299863;
    public static final int top = 2131299914;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361805;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131428159;
    public static final int notification_action_tombstone = 2131428160;
    public static final int notification_template_custom_big = 2131428167;
    public static final int notification_template_icon_group = 2131428168;
    public static final int notification_template_part_chronometer = 2131428172;
    public static final int notification_template_part_time = 2131428173;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131691613;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131755384;
    public static final int TextAppearance_Compat_Notification_Info = 2131755385;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755387;
    public static final int TextAppearance_Compat_Notification_Time = 2131755390;
    public static final int TextAppearance_Compat_Notification_Title = 2131755392;
    public static final int Widget_Compat_NotificationActionContainer = 2131755564;
    public static final int Widget_Compat_NotificationActionText = 2131755565;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ColorStateListItem = new int[]{android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
    public static final int ColorStateListItem_android_color = 0;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_alpha = 2;
    public static final int[] CoordinatorLayout = new int[]{R.attr.keylines, R.attr.statusBarBackground};
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int[] CoordinatorLayout_Layout = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = new int[]{R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
    public static final int FontFamilyFont_font = 0;
    public static final int FontFamilyFont_fontStyle = 1;
    public static final int FontFamilyFont_fontWeight = 2;

    private styleable() {}
  }

  public static final class attr {
    public static final int alpha = 2130968630;
    public static final int font = 2130969026;
    public static final int fontProviderAuthority = 2130969028;
    public static final int fontProviderCerts = 2130969029;
    public static final int fontProviderFetchStrategy = 2130969030;
    public static final int fontProviderFetchTimeout = 2130969031;
    public static final int fontProviderPackage = 2130969032;
    public static final int fontProviderQuery = 2130969033;
    public static final int fontStyle = 2130969034;
    public static final int fontWeight = 2130969035;
    public static final int keylines = 2130969126;
    public static final int layout_anchor = 2130969130;
    public static final int layout_anchorGravity = 2130969131;
    public static final int layout_behavior = 2130969133;
    public static final int layout_dodgeInsetEdges = 2130969177;
    public static final int layout_insetEdge = 2130969189;
    public static final int layout_keyline = 2130969190;
    public static final int statusBarBackground = 2130969574;

    private attr() {}
  }
}

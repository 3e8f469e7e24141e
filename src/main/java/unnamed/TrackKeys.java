/*
 * Fixed event names for tracking, grouped as logistics state checks, detail-page ads,
 * shopping-guide tabs, tripartite alerts and links, input marks and attention actions. The
 * constants hold only strings and no logic. Changing a value changes the recorded event name, not
 * any code path, so existing reports keyed on the old name would stop matching.
 */
package unnamed;

public class TrackKeys {
    public static final String LOGISTICS_STATE_SAME                     = "logistics_state_same";
    public static final String LOGISTICS_STATE_DIFFERENT                = "logistics_state_different";
    public static final String LOGISTICS_QUERYDB_NULL                   = "logistics_queryDB_null";
    //详情页广告
    public static final String DETAIL_AD_DISPLAY                        = "detail_addisplay";
    public static final String DETAIL_AD_CLICK                          = "detail_adclick";
    public static final String DETAIL_AD_CHANGE                         = "detail_adchange";
    /**
     * 电商追踪
     */
    public static final String SHOPPING_GUIDE_SHOW_TAB                  = "ShoppingGuideShow-Tab";
    public static final String SHOPPING_GUIDE_SHOW_TAB_DISPLAY          = "ShoppingGuideShow-Tabdisplay";

    /**
     * These values use hyphens and mixed case, while the logistics and ad keys use underscores, so
     * each value must be matched exactly as written.
     */
    public static final String TRIPARTITE_ALERT_SHOW                    = "tripartite-alert-show";
    public static final String TRIPARTITE_ALERT_GO                      = "tripartite-alert-go";
    public static final String TRIPARTITE_OPEN_URL                      = "tripartite-openUrl";

    /**
     * 标记
     */
    public static final String MARKETPLACE_DISPLAY                      = "markplace_display";
    public static final String INPUT_MARK_CLICK                         = "inputmark_click";
    public static final String INPUT_MARK_DELETE_CLICK                  = "inputmark_delete_click";
    public static final String INPUT_MARK_FINISH_CLICK                  = "inputmarkfinish_click";

    public static final String ATTENTION_PAY_ATTENTION_CLICK            = "attention_payattention_click";
    public static final String ATTENTION_NODATA_PAY_ATTENTION_CLICK     = "attention_nodatapayattention_click";
    public static final String ATTENTION_CANCEL_ATTENTION_CLICK        = "attention_cancelattention_click";


}

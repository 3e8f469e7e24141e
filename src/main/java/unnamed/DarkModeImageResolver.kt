/*
 * Swaps image URLs for dark-mode versions while the app shows a dark theme. The init block runs
 * once and fills a map from light URL to dark URL. Most pairs are read from one remote config
 * group, keyed by an image name with and without the "_origin" suffix, and fall back to built-in
 * defaults. The last pairs are literals. Callers pass a URL to getDarkModeUrl or toDarkModeUrl.
 * Outside dark mode, or while dark mode is excluded, the URL comes back unchanged. Otherwise the
 * map is tried, then a config entry keyed by the URL's MD5, and then the URL itself.
 */
package unnamed

import android.text.TextUtils
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.taobao.milavan.util.MD5Util

/**
 * Being a Kotlin object, the map and constants exist once, and the init block runs on first access
 * to any member. The map is written only in that block, and the shown code only reads it
 * afterwards, in toDarkModeUrl.
 */
object DarkModeImageResolver {
    /**
     * When this field holds an IpChange, toDarkModeUrl hands the call to that object's
     * ipc$dispatch and returns its result, skipping every step below. While the field is null, the
     * normal path runs. Volatile makes a newly set value visible to other threads on their next
     * call.
     */
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null

    /**
     * Maps each light URL to its dark URL. Both sides of most entries are fetched from remote
     * config once, during init, so a config value changed later is not picked up here for the life
     * of this object. Keys match by exact string equality. A URL differing by even a query string
     * misses here and goes on to the MD5 config lookup.
     */
    private val imageUrlMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    /**
     * The same config group holds two kinds of entries: the name-keyed ones read during init, and
     * the per-URL MD5-keyed ones read in toDarkModeUrl.
     */
    private val GROUP = "darkmode_dx_img_map"
    /**
     * Appended, not prepended. Name plus this gives the config key for the light image, so
     * "research_bg" becomes "research_bg_origin", while the bare name is the key for its dark
     * counterpart.
     */
    private val PREFIX = "_origin"
    /**
     * These image names become config keys in the init block, alone and with the suffix. Each must
     * match the key stored in the config group exactly, including case, as "personal_SH_icon"
     * shows.
     */
    private val relationActionbarBackArrow2 = "relation_actionbar_back_arrow2"
    private val getSmsActionbarBackArrow = "get_sms_actionbar_back_arrow"
    private val getSmsActionbarBackArrow2 = "get_sms_actionbar_back_arrow2"
    private val phoneManagerActionbarBackArrow = "phone_manager_actionbar_back_arrow"
    private val researchBg = "research_bg"
    private val researchClose = "research_close"

    // 个人中心
    private val personalKsBannerArrow = "personal_ks_banner_arrow"
    /**
     * The personal-centre names below follow the same two-key pattern. Each name is used once as a
     * light key and once as a dark key.
     */
    private val personalQyBg = "personal_qy_bg"
    private val personalQyKuaishouBg = "personal_qy_kuaishou_bg"
    private val personalShIcon = "personal_SH_icon"

    // 我的学业
    private val schoolTabBg = "school_tab_bg"
    private val schoolTabBackArrow = "school_tab_back_arrow"
    private val schoolTabUnauthBg = "school_tab_unauth_bg"
    private val schoolTabSettingIcon = "school_tab_setting_icon"

    // 我的驿站
    private val stationTabBg = "station_tab_bg"
    private val stationTabServerCardBg = "station_tab_server_card_bg"

    // 首页
    private val homepagePromotion = "homepage_promotion"
    private val homepagePackageEmpty = "homepage_package_empty"
    private val homepageSendmailEmpty = "homepage_sendmail_empty"
    private val homepageMyStationLogo = "homepage_my_station_logo"
    private val homepageMyStationOnWayLogo = "homepage_my_station_on_way_logo"
    private val homepageMyStationStatueBusy = "homepage_my_station_statue_busy"
    private val homepageMyStationStatueNormal = "homepage_my_station_statue_normal"
    private val homepageMyStationStatueQuick = "homepage_my_station_statue_quick"
    private val homepageMapCardArrow = "homepage_map_card_arrow"
    private val homepageMapCardBg = "homepage_map_card_bg"
    private val homepageMapCardLeftArrow = "homepage_map_card_left_arrow"
    private val homepageMapCardMapBg = "homepage_map_card_map_bg"
    private val homepageMapCardRightArrow = "homepage_map_card_right_arrow"
    private val homepageTabHomeIcon = "homepage_tab_home_icon"
    private val homepageTabMineIcon = "homepage_tab_mine_icon"
    private val homepageTabFaxianIcon = "homepage_tab_faxian_icon"
    private val homepageTabGuoguoIcon = "homepage_tab_guoguo_icon"
    private val homepageTabStationIcon = "homepage_tab_station_icon"
    private val homepageTabSchoolIcon = "homepage_tab_school_icon"
    private val relationActionbarBackArrow = "relation_actionbar_back_arrow"


    /**
     * Kotlin evaluates put's arguments left to right, so the key's config read happens before the
     * value's, and every pair costs two reads during init. LinkedHashMap keeps one value per key,
     * and a later put with an equal key replaces the earlier value.
     */
    init {
        // Worked case: with no config values set, the light default for homepage_promotion becomes
        // the key and its dark default the value. A dark-mode call on that light URL then returns
        // the dark one. If config sets homepage_promotion_origin, only URLs equal to the
        // configured text match instead.
        imageUrlMap.put(
            orangeConfig(
                homepagePromotion + PREFIX,
                "https://img.alicdn.com/imgextra/i1/O1CN01jXRYfY1rnCSiI62Fm_!!6000000005675-0-tps-1125-2436.jpg"
            ),
            orangeConfig(
                homepagePromotion,
                "https://gw.alicdn.com/imgextra/i4/O1CN01WAmqk71inoSAAIbiO_!!6000000004458-2-tps-1125-2436.png"
            )
        )

        // A config value for either name replaces only its own side. Overriding just the dark name
        // keeps matching the built-in light URL, while overriding just the "_origin" name pairs a
        // new light URL with the built-in dark one.
        imageUrlMap.put(
            orangeConfig(
                homepageMyStationLogo + PREFIX,
                "https://img.alicdn.com/imgextra/i2/O1CN01vhrUlW210KLDjZSS8_!!6000000006922-2-tps-188-45.png"
            ),
            orangeConfig(
                homepageMyStationLogo,
                "https://gw.alicdn.com/imgextra/i4/O1CN01H8VwFn1kV9Y5KSM3i_!!6000000004688-2-tps-188-45.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMyStationOnWayLogo + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01lHCpzW1vYmRVY7WAY_!!6000000006185-2-tps-188-45.png"
            ),
            orangeConfig(
                homepageMyStationOnWayLogo,
                "https://gw.alicdn.com/imgextra/i2/O1CN01uDlY6323RvSQRk0Uw_!!6000000007253-2-tps-188-45.png"
            )
        )


        imageUrlMap.put(
            orangeConfig(
                homepagePackageEmpty + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01eUbhaw1axs7iNCnaR_!!6000000003397-2-tps-240-240.png"
            ),
            orangeConfig(
                homepagePackageEmpty,
                "https://gw.alicdn.com/imgextra/i3/O1CN01UxuJwP1vF5QnuM45i_!!6000000006142-2-tps-192-192.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageSendmailEmpty + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01ZpyOYu1cF6dubKr9h_!!6000000003570-2-tps-240-240.png"
            ),
            orangeConfig(
                homepageSendmailEmpty,
                "https://gw.alicdn.com/imgextra/i4/O1CN01abCAy820iSupM0uGf_!!6000000006883-2-tps-192-192.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageSendmailEmpty + PREFIX,
                "https://img.alicdn.com/imgextra/i3/O1CN01kjo6vd20jq5P8JUtF_!!6000000006886-2-tps-72-72.png"
            ),
            orangeConfig(
                homepageSendmailEmpty,
                "https://gw.alicdn.com/imgextra/i4/O1CN01TN8i9L1b67MJ64KTw_!!6000000003415-2-tps-72-72.png"
            )
        )

        // The three station status badges each get an independent pair. Whichever badge the screen
        // loads is swapped only if its URL equals that badge's resolved light value.
        imageUrlMap.put(
            orangeConfig(
                homepageMyStationStatueBusy + PREFIX,
                "https://img.alicdn.com/imgextra/i2/O1CN01WG7x9W1r6bcdYnPte_!!6000000005582-2-tps-144-45.png"
            ),
            orangeConfig(
                homepageMyStationStatueBusy,
                "https://gw.alicdn.com/imgextra/i3/O1CN01qSCIgP1KT9oWIREzz_!!6000000001164-2-tps-144-45.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMyStationStatueNormal + PREFIX,
                "https://img.alicdn.com/imgextra/i3/O1CN01KqIP81224jmNuta4M_!!6000000007067-2-tps-144-45.png"
            ),
            orangeConfig(
                homepageMyStationStatueNormal,
                "https://gw.alicdn.com/imgextra/i1/O1CN01QkIwos1du9rereCnS_!!6000000003795-2-tps-144-45.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMyStationStatueQuick + PREFIX,
                "https://img.alicdn.com/imgextra/i4/O1CN01S9hZB722AEX8CNc28_!!6000000007079-2-tps-144-45.png"
            ),
            orangeConfig(
                homepageMyStationStatueQuick,
                "https://gw.alicdn.com/imgextra/i1/O1CN01leztOK1igwVpQIFLZ_!!6000000004443-2-tps-144-45.png"
            )
        )

        // The map card images follow the same pattern. Nothing here checks that the two URLs of a
        // pair show matching images, because the map only swaps strings.
        imageUrlMap.put(
            orangeConfig(
                homepageMapCardMapBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i2/O1CN014JJLf61BsxZCzty3n_!!6000000000002-2-tps-600-126.png"
            ),
            orangeConfig(
                homepageMapCardMapBg,
                "https://gw.alicdn.com/imgextra/i2/O1CN01OjVdPK1virAvHy3ZK_!!6000000006207-2-tps-778-176.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMapCardArrow + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN017dPHmp26A0l1XZpdW_!!6000000007620-2-tps-26-44.png"
            ),
            orangeConfig(
                homepageMapCardArrow,
                "https://gw.alicdn.com/imgextra/i1/O1CN01Hr7in81cUDosc1s6e_!!6000000003603-2-tps-26-44.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMapCardBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i2/O1CN01Up8N6Y1awxNgJc8f4_!!6000000003395-2-tps-627-240.png"
            ),
            orangeConfig(
                homepageMapCardBg,
                "https://gw.alicdn.com/imgextra/i1/O1CN01KSkCj11rgmvCLPzH9_!!6000000005661-2-tps-627-240.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMapCardRightArrow + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01eXolnc1XIFKTY1mro_!!6000000002900-2-tps-32-56.png"
            ),
            orangeConfig(
                homepageMapCardRightArrow,
                "https://gw.alicdn.com/imgextra/i3/O1CN01ZJ6lxM1SIde1N4EZA_!!6000000002224-2-tps-32-56.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageMapCardLeftArrow + PREFIX,
                "https://gw.alicdn.com/imgextra/i2/O1CN01LyfJPW25BYTfDAdla_!!6000000007488-2-tps-32-56.png"
            ),
            orangeConfig(
                homepageMapCardLeftArrow,
                "https://gw.alicdn.com/imgextra/i3/O1CN01YtyLSy1iFv98LjWBB_!!6000000004384-2-tps-32-56.png"
            )
        )

        // Each of the six homepage tab icons has its own name pair. A tab is swapped only when the
        // URL it loads equals that icon's resolved light value.
        imageUrlMap.put(
            orangeConfig(
                homepageTabHomeIcon + PREFIX,
                "https://img.alicdn.com/imgextra/i1/O1CN01VVuTwr1iNFT2NqFGS_!!6000000004400-2-tps-75-75.png"
            ),
            orangeConfig(
                homepageTabHomeIcon,
                "https://gw.alicdn.com/imgextra/i1/O1CN01ejTWJB1oXgCGogBei_!!6000000005235-2-tps-75-75.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageTabMineIcon + PREFIX,
                "https://img.alicdn.com/imgextra/i4/O1CN01E8ND0R1NhIseIfbXF_!!6000000001601-2-tps-75-75.png"
            ),
            orangeConfig(
                homepageTabMineIcon,
                "https://gw.alicdn.com/imgextra/i4/O1CN01AuC9NA1Wh9IZPE0Y1_!!6000000002819-2-tps-75-75.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageTabFaxianIcon + PREFIX,
                "https://img.alicdn.com/imgextra/i1/O1CN01plMgHv1cra0FMiTgC_!!6000000003654-2-tps-75-75.png"
            ),
            orangeConfig(
                homepageTabFaxianIcon,
                "https://gw.alicdn.com/imgextra/i4/O1CN01dyTJeZ1gielF0aldn_!!6000000004176-2-tps-75-75.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageTabGuoguoIcon + PREFIX,
                "https://img.alicdn.com/imgextra/i3/O1CN01zS3w031jeTzLXS6ml_!!6000000004573-2-tps-75-75.png"
            ),
            orangeConfig(
                homepageTabGuoguoIcon,
                "https://gw.alicdn.com/imgextra/i1/O1CN01L0v1me1gXCrRrnt5r_!!6000000004151-2-tps-75-75.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageTabStationIcon + PREFIX,
                "https://img.alicdn.com/imgextra/i1/O1CN01wiNoFZ1E7jZs2zJsb_!!6000000000305-2-tps-75-75.png"
            ),
            orangeConfig(
                homepageTabStationIcon,
                "https://gw.alicdn.com/imgextra/i2/O1CN01QGDsAD1JYMhQuD4ji_!!6000000001040-2-tps-75-75.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                homepageTabSchoolIcon + PREFIX,
                "https://img.alicdn.com/imgextra/i1/O1CN016WRKwU20X0zx5jZLL_!!6000000006858-2-tps-75-75.png"
            ),
            orangeConfig(
                homepageTabSchoolIcon,
                "https://gw.alicdn.com/imgextra/i3/O1CN01oVTmQx1CHgyOrwdWs_!!6000000000056-2-tps-75-75.png"
            )
        )

        // Action bar back arrows from several screens each get their own pair. If two screens
        // loaded the same light URL, one map key would serve both.
        imageUrlMap.put(
            orangeConfig(
                relationActionbarBackArrow + PREFIX,
                "https://img.alicdn.com/imgextra/i2/O1CN01ZxTj3N1qmSBydX1VC_!!6000000005538-2-tps-40-72.png"
            ),
            orangeConfig(
                relationActionbarBackArrow,
                "https://gw.alicdn.com/imgextra/i4/O1CN01ITkvz31F6eGEQwiMY_!!6000000000438-2-tps-40-72.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                relationActionbarBackArrow2 + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01xsLL9Y21bsp4t7HsH_!!6000000007004-2-tps-166-56.png"
            ),
            orangeConfig(
                relationActionbarBackArrow2,
                "https://gw.alicdn.com/imgextra/i1/O1CN01kkYwE61UzoCzufIIY_!!6000000002589-2-tps-166-56.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                getSmsActionbarBackArrow + PREFIX,
                "https://gw.alicdn.com/imgextra/i2/O1CN01jvReDZ1zcgDIwMjSB_!!6000000006735-2-tps-21-36.png"
            ),
            orangeConfig(
                getSmsActionbarBackArrow,
                "https://gw.alicdn.com/imgextra/i3/O1CN015FGQPV1yw5SqJRhxU_!!6000000006642-2-tps-21-36.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                getSmsActionbarBackArrow2 + PREFIX,
                "https://img.alicdn.com/imgextra/i3/O1CN01cftsUI28PhZ68Vstu_!!6000000007925-2-tps-96-96.png"
            ),
            orangeConfig(
                getSmsActionbarBackArrow2,
                "https://gw.alicdn.com/imgextra/i2/O1CN01f1hNe81l32rM7JF1F_!!6000000004762-2-tps-96-96.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                phoneManagerActionbarBackArrow + PREFIX,
                "https://img.alicdn.com/imgextra/i2/O1CN01VPxcRs1MkDjlbSXbR_!!6000000001472-2-tps-27-48.png"
            ),
            orangeConfig(
                phoneManagerActionbarBackArrow,
                "https://gw.alicdn.com/imgextra/i2/O1CN01xVG12d1YYZ75UcQaC_!!6000000003071-2-tps-27-48.png"
            )
        )

        // The research card images follow the same two-key pattern.
        imageUrlMap.put(
            orangeConfig(
                researchBg + PREFIX,
                "https://img.alicdn.com/imgextra/i3/O1CN01DhjXQt1vPA6an5GwR_!!6000000006164-2-tps-702-185.png"
            ),
            orangeConfig(
                researchBg,
                "https://gw.alicdn.com/imgextra/i3/O1CN01LMOhMm1z6cZR7QN9j_!!6000000006665-2-tps-702-185.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                researchClose + PREFIX,
                "https://gw.alicdn.com/imgextra/i1/O1CN0194VmxV1Q7WmRiwry4_!!6000000001929-2-tps-24-24.png"
            ),
            orangeConfig(
                researchClose,
                "https://gw.alicdn.com/imgextra/i4/O1CN01iRCoL11hH0T94MA45_!!6000000004251-2-tps-22-22.png"
            )
        )

        // A banner arrow is resolved like the other named images. Its dark value is used only if
        // non-empty, per the length check in toDarkModeUrl.
        imageUrlMap.put(
            orangeConfig(
                personalKsBannerArrow + PREFIX,
                "https://gw.alicdn.com/imgextra/i1/O1CN01Bjg42N1UXPdQEfZfb_!!6000000002527-2-tps-36-18.png"
            ),
            orangeConfig(
                personalKsBannerArrow,
                "https://gw.alicdn.com/imgextra/i3/O1CN01O3B3by25hcG4Vvlxs_!!6000000007558-2-tps-36-18.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                personalQyBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i1/O1CN01qbNR8q1yOC8RqNmVL_!!6000000006568-2-tps-750-580.png"
            ),
            orangeConfig(
                personalQyBg,
                "https://gw.alicdn.com/imgextra/i2/O1CN01bNpTO41RW5evcpfD6_!!6000000002118-2-tps-750-467.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                personalQyBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i4/O1CN01v6wC3M1h9gFUGee0j_!!6000000004235-2-tps-750-580.png"
            ),
            orangeConfig(
                personalQyBg,
                "https://gw.alicdn.com/imgextra/i2/O1CN01bNpTO41RW5evcpfD6_!!6000000002118-2-tps-750-467.png"
            )
        )

        // A separate name from personal_qy_bg, so its keys and overrides are independent of that
        // background's.
        imageUrlMap.put(
            orangeConfig(
                personalQyKuaishouBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i4/O1CN01pNt1Es1roZlmsOMAv_!!6000000005678-2-tps-1125-84.png"
            ),
            orangeConfig(
                personalQyKuaishouBg,
                "https://gw.alicdn.com/imgextra/i4/O1CN01kPmhsg1uI0S25Rjl2_!!6000000006013-2-tps-1125-84.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                personalShIcon + PREFIX,
                "https://gw.alicdn.com/imgextra/i2/O1CN01s88iHe25rgwuIOM2U_!!6000000007580-2-tps-96-96.png"
            ),
            orangeConfig(
                personalShIcon,
                "https://gw.alicdn.com/imgextra/i2/O1CN01iVxGXB1m5cheLu31O_!!6000000004903-2-tps-96-96.png"
            )
        )

        // School tab images. A config override for the tab background changes which incoming URL
        // is recognised, not how lookups work.
        imageUrlMap.put(
            orangeConfig(
                schoolTabBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01ADlgM41r7WMvSYNAE_!!6000000005584-2-tps-1500-600.png"
            ),
            orangeConfig(
                schoolTabBg,
                "https://gw.alicdn.com/imgextra/i2/O1CN01NG4CMq1vpj7346Jgk_!!6000000006222-2-tps-1500-3248.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                schoolTabBackArrow + PREFIX,
                "https://img.alicdn.com/imgextra/i2/O1CN013gD9oX1uaK5MZDipP_!!6000000006053-2-tps-48-48.png"
            ),
            orangeConfig(
                schoolTabBackArrow,
                "https://gw.alicdn.com/imgextra/i3/O1CN01f4S50j1h4dm9R0SIs_!!6000000004224-2-tps-40-64.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                schoolTabUnauthBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i1/O1CN01EFgG2k22Mb8M1GqjA_!!6000000007106-2-tps-1404-604.png"
            ),
            orangeConfig(
                schoolTabUnauthBg,
                "https://gw.alicdn.com/imgextra/i3/O1CN01dmO6QI1OgfxyQShd4_!!6000000001735-2-tps-1404-604.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                schoolTabSettingIcon + PREFIX,
                "https://gw.alicdn.com/imgextra/i3/O1CN01LJ0jYq1zCZfIl6pxk_!!6000000006678-2-tps-38-36.png"
            ),
            orangeConfig(
                schoolTabSettingIcon,
                "https://gw.alicdn.com/imgextra/i3/O1CN01doYGE01bH6rUnPG9g_!!6000000003439-2-tps-38-36.png"
            )
        )

        // Station tab images close the config-backed entries. Everything above depends on config
        // values as they stood at init.
        imageUrlMap.put(
            orangeConfig(
                stationTabBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i4/O1CN01BiU88W1zWj2xge4aK_!!6000000006722-2-tps-750-390.png"
            ),
            orangeConfig(
                stationTabBg,
                "https://gw.alicdn.com/imgextra/i3/O1CN01LHxH1G1vCL3K8tcsU_!!6000000006136-2-tps-750-390.png"
            )
        )

        imageUrlMap.put(
            orangeConfig(
                stationTabServerCardBg + PREFIX,
                "https://gw.alicdn.com/imgextra/i1/O1CN01SGmUe81esc2Nn4nK8_!!6000000003927-2-tps-702-190.png"
            ),
            orangeConfig(
                stationTabServerCardBg,
                "https://gw.alicdn.com/imgextra/i1/O1CN011WLYMY28vIwbEOpiB_!!6000000007994-2-tps-702-190.png"
            )
        )

        // From here the pairs are literals with no config lookup, so neither side can be changed
        // remotely. Callers must pass these URLs exactly as written to get the swap.
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i1/O1CN01pbpEXP1Zh6DiOBfOy_!!6000000003225-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i1/O1CN01tlgUkd26PaOcDlxTB_!!6000000007654-2-tps-75-75.png"
        )
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i1/O1CN01J6a74w1RILtNlBYax_!!6000000002088-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i3/O1CN012pAsl41Xke3U5eTBf_!!6000000002962-2-tps-75-75.png"
        )
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i2/O1CN01HVMeCk1H2Bl8dJXTn_!!6000000000699-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i4/O1CN01rtsCXy1SnKIIBvGdM_!!6000000002291-2-tps-75-75.png"
        )
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i2/O1CN01Xm257E1s2m2y2cXlR_!!6000000005709-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i3/O1CN01sBq5ZB1cIJdPPxZKm_!!6000000003577-2-tps-75-75.png"
        )
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i1/O1CN01jkop5m1ruWuvqH9Bg_!!6000000005691-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i4/O1CN01UDDdoU1DeskvzagyQ_!!6000000000242-2-tps-75-75.png"
        )
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i1/O1CN011MXgqB1LLCfIkNXZ5_!!6000000001282-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i2/O1CN01Pb6cZj1nm37SEDK4B_!!6000000005131-2-tps-75-75.png"
        )
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i2/O1CN01cCV1Eo1T1yy9N1DVr_!!6000000002323-2-tps-75-75.png",
            "https://gw.alicdn.com/imgextra/i2/O1CN015lHLG625TQ60g4MG5_!!6000000007527-2-tps-75-75.png"
        )
        // The last literal pair. After this the map is complete, and toDarkModeUrl treats any URL
        // not among the keys as a miss.
        imageUrlMap.put(
            "https://gw.alicdn.com/imgextra/i1/O1CN01Ad2LHf1El7pQNTUad_!!6000000000391-2-tps-75-75.png",
            "https://img.alicdn.com/imgextra/i4/O1CN01Litn421Us1eF1f1a9_!!6000000002572-2-tps-75-75.png"
        )
    }

    /**
     * Reads one entry from GROUP, passing the built-in URL as the default. This is called only
     * from init, so each key is read once per process. The result is stored as returned. A value
     * of empty text is later skipped by the length check in toDarkModeUrl.
     */
    private fun orangeConfig(key: String, defaultValue: String): String =
        OrangeConfigManager.getInstance().getConfig(GROUP, key, defaultValue)

    /**
     * Returns the dark-mode image for [originUrl]: the built-in mapping first, then the
     * remote config entry keyed by the URL's MD5, otherwise [originUrl] itself.
     */
    /** [toDarkModeUrl] under the name the tab bar uses; an entity without the image gives null. */
    fun getDarkModeUrl(originUrl: String?): String? = originUrl?.let { toDarkModeUrl(it) }

    /**
     * Outside the dispatch path the result is never null: each return is either a value checked to
     * be non-empty or the non-null input. So a null from this method can come only from the
     * IpChange path. Safe to call with any URL; unknown ones come back as given.
     */
    fun toDarkModeUrl(originUrl: String): String? {
        // Read once into a local, so the type check and the dispatch use the same value even if
        // another thread changes the field in between.
        val change = `$ipChange`
        if (change is IpChange) {
            // The argument array holds the receiver first and then the URL. The result is cast to
            // a nullable String, so the dispatched code alone decides the value, including null.
            return (change.`ipc$dispatch`(
                "c4079631",
                arrayOf<Any>(this as Any, originUrl)
            ) as String?)
        }
        // Outside dark mode nothing is looked up, so a light theme costs no map or config access.
        if (!ThemeUtils.Companion.isDarkMode()) {
            return originUrl
        }
        // Dark mode can be on while this exclusion holds. Both checks must pass before any
        // replacement, and neither depends on the URL being resolved.
        if (ThemeUtils.Companion.isDarkModeExcluded()) {
            return originUrl
        }
        // A map hit takes priority: a URL present here with a non-empty value is never looked up
        // by MD5. An entry whose value is empty text falls through to the config step, as if it
        // were absent.
        if (imageUrlMap[originUrl] != null && imageUrlMap[originUrl]!!.length > 0) {
            return imageUrlMap[originUrl]
        }
        // The key is the MD5 value of the full URL string, so any character change, such as a
        // different query, gives a different key. The default passed is empty text, which the next
        // check treats as no replacement.
        val config: String = OrangeConfigManager.getInstance()
            .getConfig(GROUP, MD5Util.getMD5Value(originUrl), "")
        // TextUtils.isEmpty is true for null or zero length, and either case returns the original
        // URL. Any other config text is returned as the replacement, without checking that it is a
        // URL.
        return if (!TextUtils.isEmpty(config)) {
            config
        } else originUrl
    }
}

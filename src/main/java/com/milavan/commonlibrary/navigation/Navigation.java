/*
 * Builds and caches the bottom tab bar's list of NavigationTab objects as static state shared by
 * every caller. init() asks ThemeManager for a bottom-bar config. If one exists, buildThemeData
 * makes the items from it; otherwise, or if theme parsing throws, buildLocalData makes them from
 * bundled resources. buildTabsWithNavData then turns the items into tabs. Tab titles come from
 * names saved in SharedPreferences by saveNavName, which clears the init flag when a name changes
 * so the next init() rebuilds. getNavigatonTabs always forces a rebuild, while getNavigationIndex
 * and contains rebuild only when init is false.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.navigation.entity.NavigationBarEntity;
import com.milavan.commonlibrary.navigation.entity.NavigatonThemeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ThemeManager;
import unnamed.AppLogger;
import unnamed.DecodeOptions;
import unnamed.ApngLoader;

public class Navigation {

    /**
     * These five keys serve three roles: SharedPreferences keys for custom titles, field names
     * read by saveNavName(String json), and entry names looked up in the theme config by
     * buildThemeData.
     */
    public static final String HOMEPAGE_KEY = "bottombar_homepage";
    public static final String PICKUP_KEY = "bottombar_pickup";
    public static final String SENDPACKAGE_KEY = "bottombar_package";
    public static final String STATION_KEY = "bottombar_station";
    public static final String PERSONAL_KEY = "bottombar_my_center";

    /**
     * True once navigationTabs has been built. saveNavName clears it when a title changes, and
     * getNavigatonTabs clears it on every call.
     */
    public static boolean init = false;
    /**
     * Within this class it is only ever written, by saveNavName, and only to true.
     */
    public static boolean isResetNavName = false;//只有修改了标题的值才会置为true

    /**
     * Empty means not resolved yet. Once it is non-empty, initNavBg returns it without reading the
     * theme again.
     */
    public static String sNavBgImage = "";

    /**
     * Records the source of the last build: true after buildThemeData, false after buildLocalData,
     * including the fallback taken when the theme path throws.
     */
    public static boolean isInitedByThemeData = false;


    /**
     * Returns the cached background path, or resolves it from the bottombar_navbg entry of the
     * theme info. It returns "" when there is no bottom-bar config, when the entry is absent (the
     * cache stays empty, so the next call tries again), or when parsing throws (the error is
     * logged).
     */
    public static String initNavBg() {
        String str_pic = "";
        if (!TextUtils.isEmpty(sNavBgImage)) {
            str_pic = sNavBgImage;
        } else {
            JSONObject jsonBottomConfig = ThemeManager.getInstance(CommonLibraryApplication.instance())
                    .getBottomBarConfig();
            // With no bottom-bar config there is no theme, so no background path exists.
            if (jsonBottomConfig == null) {
                return "";
            }
            try {
                String info = ThemeManager.getInstance(CommonLibraryApplication.instance()).getThemeInfo();
                JSONObject json = JSON.parseObject(info);
                if (json.getJSONObject("bottombar_navbg") != null) {
                    sNavBgImage = ThemeManager.getBackgroundImagePath(json.getJSONObject("bottombar_navbg"));
                }
                // This uses the cache even when the branch above did not set it, so an absent
                // entry yields "".
                str_pic = sNavBgImage;
            } catch (Exception e) {
                AppLogger.error("theme", "Navigation - initNavBg error", e);
                return "";
            }
        }
        return str_pic;
    }


    /**
     * There is one shared list instance. buildTabsWithNavData clears and refills it in place, so a
     * reference returned by getNavigatonTabs reflects every later rebuild.
     */
    private static ArrayList<NavigationTab> navigationTabs = new ArrayList<NavigationTab>();

    /**
     * Builds the tabs at most once while init stays true. Any exception from the theme path falls
     * back to local data, so a broken theme config still produces tabs.
     */
    public static synchronized void init() {

        if (!init) {
            ArrayList<NavigationItem> navigationItemList;
            JSONObject themeJson = ThemeManager.getInstance(CommonLibraryApplication.instance())
                    .getBottomBarConfig();
            try {
                if (themeJson != null) {
                    navigationItemList = buildThemeData(themeJson);
                } else {
                    navigationItemList = buildLocalData();
                }

            } catch (Exception e) {
                navigationItemList = buildLocalData();
            }

            buildTabsWithNavData(navigationItemList);
            init = true;
        }
    }

    /**
     * Produces the five built-in tabs in fixed order: home, pickup, send, station, personal. Each
     * title is the saved name if one exists, otherwise a built-in default. The icons are resource
     * names resolved by getResourceDrawable, and the background strings are empty. The key is "",
     * and the divider color is null.
     */
    private static ArrayList<NavigationItem> buildLocalData(){
        ArrayList<NavigationItem> navigationItemList = new ArrayList<>();
        List<NavigationBarEntity> navigationBarEntityList = Arrays.asList(
                new NavigationBarEntity[]{
                        new NavigationBarEntity(getNavName(HOMEPAGE_KEY) == null ? "首页" : getNavName(HOMEPAGE_KEY),
                                "guoguo://go/home_page",
                                "libs_tabbar_home_normal",
                                "libs_tabbar_home_selected_anim", "", "", "#ff666666", "#ff35AEFF",
                                "com.milavan.wireless.homepage.view.activity.HomePageActivity",
                                4, ""),
                        new NavigationBarEntity(getNavName(PICKUP_KEY) == null ? "取件" : getNavName(PICKUP_KEY),
                                "guoguo://go/take_express_rn",
                                "libs_tabbar_pickup_normal", "libs_tabbar_pickup_selected_anim", "", "", "#ff666666",
                                "#ff35AEFF",
                                "com.milavan.wireless.ggcabinet.presentation.view.activity.PickUpPackageRNActivity",
                                4, ""),
                        new NavigationBarEntity(getNavName(SENDPACKAGE_KEY) == null ? "寄件" : getNavName(SENDPACKAGE_KEY),
                                "guoguo://go/sendpackage",
                                "libs_tabbar_sendpackage_normal", "libs_tabbar_sendpackage_selected_anim", "", "", "#ff666666",
                                "#ff35AEFF",
                                "com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity",
                                4, ""),
                        new NavigationBarEntity(getNavName(STATION_KEY) == null ? "驿站" : getNavName(STATION_KEY),
                                "guoguo://go/stationHome",
                                "libs_tabbar_station_normal", "libs_tabbar_station_selected_anim", "", "", "#ff666666",
                                "#ff35AEFF",
                                "com.milavan.cainiaostation.activitys.StationWeexActivity",
                                4, ""),
                        new NavigationBarEntity(getNavName(PERSONAL_KEY) == null ? "我" : getNavName(PERSONAL_KEY),
                                "guoguo://go/personal",
                                "libs_tabbar_personcenter_normal",
                                "libs_tabbar_personcenter_selected_anim", "", "", "#ff666666", "#ff35AEFF",
                                "com.milavan.wireless.personal.PersonalCenterActivity",
                                4, "")
                });
        // Each list is built in the order (normal, selected), because buildTabsWithNavData reads
        // index 0 as normal and index 1 as selected. For example, "#ff666666" parses to the ARGB
        // int 0xFF666666.
        for (int i = 0; i < navigationBarEntityList.size(); i++) {
            NavigationBarEntity navigationBarEntity = navigationBarEntityList.get(i);
            navigationItemList.add(new NavigationItem(navigationBarEntity.name, navigationBarEntity.url,
                    listFrom(getResourceDrawable(navigationBarEntity.imgNormal), getResourceDrawable(navigationBarEntity.imgSelected)),
                    listFrom(navigationBarEntity.bgNormal, navigationBarEntity.bgSelected),
                    listFrom(Color.parseColor(navigationBarEntity.textColorNormal),
                            Color.parseColor(navigationBarEntity.textColorSelected)),
                    navigationBarEntity.textDrawablePadding, null
            ).setActivityClassName(navigationBarEntity.className));
        }
        // This is set only after all five items are built. If building fails, the exception
        // propagates and the flag keeps its previous value.
        isInitedByThemeData = false;

        return navigationItemList;
    }

    /**
     * Uses the same five entries as buildLocalData, but with empty asset fields and a key per
     * entry. Icons, backgrounds, text colors, padding and divider color come from the theme JSON
     * under that key. Entries whose key is absent are skipped. A theme with only three keys
     * therefore yields three tabs, and later tabs shift down in index. Any parse failure
     * propagates to init(), which falls back to local data.
     */
    private static ArrayList<NavigationItem> buildThemeData(JSONObject themeJson) throws Exception{
        ArrayList<NavigationItem> navigationItemList = new ArrayList<>();

        List<NavigationBarEntity> navigationBarEntityList = Arrays.asList(
                new NavigationBarEntity[]{
                        new NavigationBarEntity(
                                getNavName(HOMEPAGE_KEY) == null ? "首页" : getNavName(HOMEPAGE_KEY),
                                "guoguo://go/home_page",
                                "", "", "", "", "", "",
                                "com.milavan.wireless.homepage.view.activity.HomePageActivity",
                                4,
                                HOMEPAGE_KEY),
                        new NavigationBarEntity(
                                getNavName(PICKUP_KEY) == null ? "取件" : getNavName(PICKUP_KEY),
                                "guoguo://go/take_express_rn",
                                "", "", "", "", "", "",
                                "com.milavan.wireless.ggcabinet.presentation.view.activity.PickUpPackageRNActivity",
                                4,
                                PICKUP_KEY),
                        new NavigationBarEntity(
                                getNavName(SENDPACKAGE_KEY) == null ? "寄件" : getNavName(SENDPACKAGE_KEY),
                                "guoguo://go/sendpackage",
                                "", "", "", "", "", "",
                                "com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity",
                                4,
                                SENDPACKAGE_KEY),
                        new NavigationBarEntity(
                                getNavName(STATION_KEY) == null ? "驿站" : getNavName(STATION_KEY),
                                "guoguo://go/stationHome",
                                "", "", "", "", "", "",
                                "com.milavan.cainiaostation.activitys.StationWeexActivity",
                                4,
                                STATION_KEY),
                        new NavigationBarEntity(
                                getNavName(PERSONAL_KEY) == null ? "我" : getNavName(PERSONAL_KEY),
                                "guoguo://go/personal",
                                "", "", "", "", "", "",
                                "com.milavan.wireless.personal.PersonalCenterActivity",
                                4,
                                PERSONAL_KEY)
                });
        for (NavigationBarEntity navigationBarEntity : navigationBarEntityList) {
            // getJSONObject returns null for a missing key, which is what skips the tab.
            if (themeJson.getJSONObject(navigationBarEntity.key) != null) {
                NavigatonThemeEntity navigatonThemeEntity = JSON.parseObject(themeJson.getString(navigationBarEntity.key),
                        NavigatonThemeEntity.class);
                navigationItemList.add(new NavigationItem(navigationBarEntity.name, navigationBarEntity.url,
                        ThemeManager.getIconDrawables(navigatonThemeEntity),
                        ThemeManager.getBackgroundPaths(navigatonThemeEntity),
                        ThemeManager.getTextColors(navigatonThemeEntity),
                        navigatonThemeEntity.bottombar_text_drawable_padding,
                        navigatonThemeEntity.dividerColor
                ).setActivityClassName(navigationBarEntity.className));
            }
        }
        isInitedByThemeData = true;
        return navigationItemList;
    }

    /**
     * Returns the saved title for typeKey. It returns null when the key is empty or nothing has
     * been saved. The SharedPreferences handle is opened lazily and shared with saveNavName.
     */
    public static String getNavName(String typeKey) {
        String result = null;
        if (TextUtils.isEmpty(typeKey) == false) {
            Context ctx = CommonLibraryApplication.instance();
            if (storage == null){
                storage = ctx.getSharedPreferences(USERDATA, Context.MODE_PRIVATE);
            }
            result = storage.getString(typeKey,null);
        }
        return result;
    }

    private static SharedPreferences storage;
    private final static String USERDATA = "bottom_nav_name";

    /**
     * Ignores an empty type or name. It writes only when the name differs from the stored one,
     * with a missing value compared as "". On a change it clears init so the next init() rebuilds
     * the titles, and it sets isResetNavName. apply() updates the in-memory preferences at once,
     * so getNavName sees the new value immediately.
     */
    public static void saveNavName(String type, String name){
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
            if (storage == null){
                Context ctx = CommonLibraryApplication.instance();
                storage = ctx.getSharedPreferences(USERDATA, Context.MODE_PRIVATE);
            }
            String str = storage.getString(type, "");
            if (!str.equals(name)) {
                storage.edit().putString(type, name).apply();
                init = false;
                isResetNavName = true;
            }
        }
    }

    /**
     * Reads only the five known keys from the JSON. For example, {"bottombar_pickup":"X"} updates
     * just the pickup title, and other fields are ignored. A key whose value is empty or null is
     * dropped by the two-argument overload, and malformed JSON is silently ignored.
     */
    public static void saveNavName(String json){
        if (!TextUtils.isEmpty(json)){
            try {
                JSONObject object = JSON.parseObject(json);
                if (object.containsKey(HOMEPAGE_KEY)){
                    saveNavName(HOMEPAGE_KEY, object.getString(HOMEPAGE_KEY));
                }
                if (object.containsKey(PICKUP_KEY)){
                    saveNavName(PICKUP_KEY, object.getString(PICKUP_KEY));
                }
                if (object.containsKey(SENDPACKAGE_KEY)){
                    saveNavName(SENDPACKAGE_KEY, object.getString(SENDPACKAGE_KEY));
                }
                if (object.containsKey(STATION_KEY)){
                    saveNavName(STATION_KEY, object.getString(STATION_KEY));
                }
                if (object.containsKey(PERSONAL_KEY)){
                    saveNavName(PERSONAL_KEY, object.getString(PERSONAL_KEY));
                }

            } catch (JSONException e) {
                //ignore
            }
        }
    }

    /**
     * Looks the name up as a drawable first. An id of 0 means no drawable has that name, so it is
     * looked up as a raw resource and loaded as an APNG. The APNG is decoded with the 480 dpi
     * source density and the screen's density as target.
     */
    private static Drawable getResourceDrawable(String drwableName) {
        Context ctx = CommonLibraryApplication.instance();
        Drawable cur = null;
        int rid = ctx.getResources().getIdentifier(drwableName, "drawable", ctx.getPackageName());
        if (rid == 0) {
            // not a drawable: load it as an APNG from raw resources
            rid = ctx.getResources().getIdentifier(drwableName, "raw", ctx.getPackageName());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTargetDensity = ctx.getResources().getDisplayMetrics().densityDpi;
            options.inDensity = PICTURE_APNG_DENSITY_XXHDPI;
            cur = ApngLoader.getInstance().loadDrawable(rid, new DecodeOptions(null, options));
        } else {
            cur = ctx.getResources().getDrawable(rid);
        }
        return cur;
    }

    /**
     * A null list leaves the existing tabs untouched. Otherwise the list is cleared and one tab is
     * appended per item in order, so each tab's index equals its item's index. Each item must
     * provide at least two icons, background values and text colors.
     */
    private static void buildTabsWithNavData(ArrayList<NavigationItem> navigationItemList) {
        if (navigationItemList != null) {
            navigationTabs.clear();
            for (int i = 0; i < navigationItemList.size(); i++) {
                NavigationTab.Builder builder = new NavigationTab.Builder();
                Drawable[] drawableIcons = new Drawable[]{navigationItemList.get(i).getIcon().get(0),
                        navigationItemList.get(i).getIcon().get(1)};
                Object[] drawableBgIcon = new Object[]{navigationItemList.get(i).getBgicon().get(0),
                        navigationItemList.get(i).getBgicon().get(1)};
                int[] textColors = new int[]{navigationItemList.get(i).getTextColors().get(0),
                        navigationItemList.get(i).getTextColors().get(1)};
                builder.setIcon(drawableIcons)
                        .setTitle(navigationItemList.get(i).getTitle())
                        .setNavUrl(navigationItemList.get(i).getUrl())
                        .setLabelMessageCount(navigationItemList.get(i).getMessageCount())
                        .setLabelShowAsDot(navigationItemList.get(i).isShowDot())
                        .setTextDrawablePadding(navigationItemList.get(i).getTextDrawablePadding())
                        .setTextColors(textColors)
                        .setActivityClassName(navigationItemList.get(i).getActivityClassName())
                        .setBgIcon(drawableBgIcon)
                        .setDividerColor(navigationItemList.get(i).getDividerColor());
                Navigation.addNavigationTab(builder.build());
            }
        }
    }

    private static void addNavigationTab(NavigationTab tab) {
        navigationTabs.add(tab);
    }

    /**
     * This does not trigger init(), so it returns 0 before the first build.
     */
    public static int getNavigationTabSize() {
        return navigationTabs.size();
    }

    /**
     * Rebuilds on every call by clearing init first. This rereads the theme config and the saved
     * titles each time and replaces the contents of the shared list.
     */
    public static ArrayList<NavigationTab> getNavigatonTabs() {
        init = false;
        init();
        return navigationTabs;
    }

    /**
     * Returns the position of the first tab whose activity class name equals className, or -1 if
     * none matches. For example, with the local data PersonalCenterActivity gives 4. With a
     * partial theme config the same class can map to a smaller index.
     */
    public static int getNavigationIndex(String className) {
        int index = -1;
        init();
        for (int i = 0; i < navigationTabs.size(); i++) {
            if (navigationTabs
                    .get(i)
                    .getActivityClassName()
                    .equals(className)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * index must be within the current tab range. This does not call init(), so it only affects
     * tabs that are already built.
     */
    public static void updateMessageCount(int index, int messageNum) {
        if (navigationTabs != null) {
            navigationTabs.get(index).setMessageCount(messageNum);
        }
    }

    /**
     * Case-insensitive substring match against each tab URL.
     */
    public static boolean contains(String str) {
        // str must be non-null. The loop stops at the first match. For example, "Home_Page"
        // matches a URL ending in home_page.
        boolean isHas = false;
        init();
        for (int i = 0; i < navigationTabs.size(); i++) {
            if (navigationTabs.get(i).getNavUrl().toLowerCase().contains(str.toLowerCase())) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    /**
     * The three overloads keep argument order, so callers pass the normal value first and the
     * selected value second.
     */
    private static ArrayList<Drawable> listFrom(Drawable ... params) {
        ArrayList<Drawable> l = new ArrayList<Drawable>(params.length);
        for (Drawable s : params) l.add(s);
        return l;
    }
    private static ArrayList<String> listFrom(String ... params) {
        ArrayList<String> l = new ArrayList<String>(params.length);
        for (String s : params) l.add(s);
        return l;
    }
    private static ArrayList<Integer> listFrom(Integer ... params) {
        ArrayList<Integer> l = new ArrayList<Integer>(params.length);
        for (Integer s : params) l.add(s);
        return l;
    }

    /**
     * Source density assumed for bundled APNG icons. It is passed as inDensity so decoding scales
     * them to the screen's density.
     */
    private static final int PICTURE_APNG_DENSITY_XXHDPI = 480;

}

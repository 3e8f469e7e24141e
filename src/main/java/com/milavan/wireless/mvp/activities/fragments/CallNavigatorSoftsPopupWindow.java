/*
 * Builds and shows a bottom-anchored dialog that lists installed map apps able to route between
 * two points. showDialog checks the Baidu, Amap and Google Maps packages in that order through
 * isAppInstalled. For each one found, it inflates a button, formats a route URI from the
 * NavigatorInfo fields, and stores the resulting Intent in the button's tag. All app buttons share
 * one CallNavigatorSoftsPopupWindow$1 listener that starts the tagged Intent, and the cancel
 * button uses CallNavigatorSoftsPopupWindow$2 to dismiss. NavigatorInfo is a plain holder that the
 * caller fills before the call.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.milavan.wireless.R;

public class CallNavigatorSoftsPopupWindow {
    public static class NavigatorSoftInfo {
        public String name;
        public Intent softIntent;
    }

    /**
     * Route request filled by the caller. Baidu uses every field; Amap uses only the coordinates
     * and the two names; Google uses only the coordinates and the mode.
     */
    public static class NavigatorInfo {
        public double origialLatitude;
        public double origialLongtitude;
        public String originalName;
        public String originalAreaName;
        public double destLatitude;
        public double destLongtitude;
        public String destName;
        public String destAreadName;

        /**
         * 0: 公共交通, 1: 驾车， 2：步行
         */
        public int mode;
    }

    /**
     * Adds one button per installed app, so with none installed the list stays empty and only the
     * cancel button works. The dialog closes on back or on an outside touch, and nothing is
     * reported to the caller.
     */
    public static void showDialog(Context context, NavigatorInfo navigatorInfo) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        LayoutInflater inflate = LayoutInflater.from(context);
        View rootView = inflate.inflate(R.layout.navigator_soft_list, null);
        ViewGroup containerSoftList = (ViewGroup) rootView.findViewById(R.id.container_soft_list);

        // One listener serves every app button and chooses what to open from the clicked button's
        // tag, so each button gets its Intent through setTag before it is added.
        View.OnClickListener clickListener = new CallNavigatorSoftsPopupWindow$1(context);

        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same LayoutParams object is reused for every button, giving each one full width and
        // a common_margin10 gap below it.
        layoutParams.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.common_margin10));

        // Only the Baidu branch is wrapped in try because Intent.getIntent declares
        // URISyntaxException for a string it cannot parse.
        try {
            boolean navigatorSupportBaidu = isAppInstalled(context, "com.baidu.BaiduMap");
            if (navigatorSupportBaidu) {
                Button txtName = (Button) inflate.inflate(R.layout.navigator_soft_list_item, null);
                txtName.setText(R.string.nav_soft_baidu);

                // Mode 0 becomes "transit", 1 becomes "driving", and any other value, 2 included,
                // becomes "walking".
                String strMode = navigatorInfo.mode == 0 ? "transit" :
                        navigatorInfo.mode == 1 ? "driving" : "walking";

                String strIntent = "intent://map/direction?" +
                        "origin=latlng:%s,%s|name:%s" +
                        "&destination=latlng:%s,%s|name:%s&mode=%s" +
                        "&origin_region=%s&destination_region=%s" +
                        "&src=yourCompanyName|yourAppName#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end";

                // There are nine arguments in placeholder order: origin lat, lon and name, then
                // destination lat, lon and name, then mode, origin area and destination area. %s
                // on a double prints Double.toString, so 39.9 stays "39.9", and a null name prints
                // as "null".
                strIntent = String.format(strIntent,
                        navigatorInfo.origialLatitude, navigatorInfo.origialLongtitude,
                        navigatorInfo.originalName,
                        navigatorInfo.destLatitude, navigatorInfo.destLongtitude,
                        navigatorInfo.destName, strMode,
                        navigatorInfo.originalAreaName,
                        navigatorInfo.destAreadName);
                Log.e("navlog", strIntent);
                Intent intent = Intent.getIntent(strIntent);
                // The Intent rides on the button's tag until the shared listener reads it back on
                // click.
                txtName.setTag(intent);
                txtName.setOnClickListener(clickListener);
                containerSoftList.addView(txtName, layoutParams);
            }
        } catch (Exception e) {
            // the Baidu entry is left out when its intent cannot be built
        }

        boolean navigatorSupportGaode = isAppInstalled(context, "com.autonavi.minimap");
        if (navigatorSupportGaode) {
            Button txtName = (Button) inflate.inflate(R.layout.navigator_soft_list_item, null);
            txtName.setText(R.string.nav_soft_gaode);

            // Amap's URI carries no area names, and NavigatorInfo.mode is not passed; the
            // remaining query values are fixed as written.
            String strIntent = "androidamap://route?sourceApplication=softname" +
                    "&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s" +
                    "&dev=0&m=0&t=2&showType=1";
            // Six arguments fill the six placeholders: origin lat, lon and name, then destination
            // lat, lon and name.
            strIntent = String.format(strIntent,
                    navigatorInfo.origialLatitude, navigatorInfo.origialLongtitude,
                    navigatorInfo.originalName,
                    navigatorInfo.destLatitude, navigatorInfo.destLongtitude,
                    navigatorInfo.destName);
            // With only data set and no action or component, which activity opens is left to
            // intent resolution on the androidamap: Uri.
            Intent intent = new Intent();
            intent.setData(Uri.parse(strIntent));
            txtName.setTag(intent);
            txtName.setOnClickListener(clickListener);
            containerSoftList.addView(txtName, layoutParams);
        }

        boolean navigatorSupportGoogle = isAppInstalled(context, "com.google.android.apps.maps");
        if (navigatorSupportGoogle) {
            Button txtName = (Button) inflate.inflate(R.layout.navigator_soft_list_item, null);
            txtName.setText(R.string.nav_soft_google);

            // Mode 0 becomes "r", 1 becomes "d", and any other value becomes "w".
            String strMode = navigatorInfo.mode == 0 ? "r" :
                    navigatorInfo.mode == 1 ? "d" : "w";
            // Only the coordinates and the mode letter go into this query; both names and both
            // area names are dropped.
            String strIntent = "http://ditu.google.cn/maps?f=d&source=s_d" +
                    "&saddr=%s,%s&daddr=%s,%s&hl=zh&t=m&dirflg=%s";
            strIntent = String.format(strIntent,
                    navigatorInfo.origialLatitude, navigatorInfo.origialLongtitude,
                    navigatorInfo.destLatitude, navigatorInfo.destLongtitude, strMode);
            // This is an ACTION_VIEW on an http URL. setClassName below pins it to MapsActivity in
            // the Maps package, so it goes to that activity and not to whichever app handles http.
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse(strIntent));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            txtName.setTag(intent);
            txtName.setOnClickListener(clickListener);
            containerSoftList.addView(txtName, layoutParams);
        }

        // The cancel button sits in the root layout, outside the app list container.
        Button btnCancle = (Button) rootView.findViewById(R.id.btn_popwindow_cancle);
        btnCancle.setOnClickListener(new CallNavigatorSoftsPopupWindow$2(dialog));

        // These attributes dim the screen behind at half strength and set full width with wrapped
        // height. Together with the bottom gravity and translate animation below, the dialog acts
        // as a bottom sheet; setAttributes applies the changes to the window.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.5f;
        p.x = 0;
        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Returns true when PackageManager knows the package named by the parameter, such as
     * "com.google.android.apps.maps", and false when getApplicationInfo throws
     * NameNotFoundException.
     */
    private static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}

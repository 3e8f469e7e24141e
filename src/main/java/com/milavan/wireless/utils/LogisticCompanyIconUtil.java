/*
 * Turns logistics partner names sent by the server into icon names, using a map parsed from a
 * bundled plist asset, and shows the matching icon in an ImageView. The singleton parses the plist
 * once, in its constructor, into mHashMap, and every lookup reads that shared map. The update
 * methods resolve a name through getCompanyIconName, which tries an exact key, then a match on the
 * first two characters, then the 默认 key. updateCompanyIconByPicName then appends ".png" and
 * setIconFromAsset loads the URL listed for that name in CP_ICONS. getCompanyNameByIconName walks
 * the same map in reverse.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ServiceLocator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 物流公司logo工具类,由服务端返回物流公司名称更换图片
 */
public class LogisticCompanyIconUtil {
    public static transient volatile IpChange $ipChange;

    @SuppressWarnings("unused")
    private static final String TAG = LogisticCompanyIconUtil.class.getName();

    /**
     * Created lazily by getInstance under the class lock; holds the only parsed copy of the plist
     * map.
     */
    private static LogisticCompanyIconUtil mInstance;

    /**
     * Maps plist keys (partner names) to icon names without a file extension; the lookup methods
     * return an empty string when it is null.
     */
    private HashMap<String, Object> mHashMap;
    /**
     * Path relative to the assets root, opened through the application's AssetManager.
     */
    private static final String PLIST_PATH = "cp_icon/LogisticsCompany.plist";
    /**
     * Keys are icon file names with the ".png" suffix that updateCompanyIconByPicName appends, and
     * values are image URLs passed to the image loader; the shown code only reads it after the
     * static block fills it.
     */
    private static final Map<String, String> CP_ICONS = new HashMap<>();
    static{
        // An icon name with no entry here makes setIconFromAsset show the local default drawable
        // instead of loading a URL.
        CP_ICONS.put("bjqf.png", "https://img.alicdn.com/imgextra/i1/O1CN01p924pF1RKBFvScpQK_!!6000000002092-2-tps-64-11.png");
        CP_ICONS.put("blsyz.png", "https://img.alicdn.com/imgextra/i4/O1CN011dqJTn1HfZb7YerMV_!!6000000000785-2-tps-100-100.png");
        CP_ICONS.put("bsht.png", "https://img.alicdn.com/imgextra/i4/O1CN01cWVdIU1LVjYCAYz4B_!!6000000001305-2-tps-100-100.png");
        CP_ICONS.put("bswl.png", "https://img.alicdn.com/imgextra/i2/O1CN01QTPsvV1by9z8aPNWF_!!6000000003533-2-tps-100-100.png");
        CP_ICONS.put("cae.png", "https://img.alicdn.com/imgextra/i1/O1CN01FxfLUt1V0GUlBUGKj_!!6000000002590-2-tps-100-100.png");
        CP_ICONS.put("cces.png", "https://img.alicdn.com/imgextra/i2/O1CN01HuqgYG1tqWSpo8fbI_!!6000000005953-2-tps-64-23.png");
        CP_ICONS.put("dbwl.png", "https://img.alicdn.com/imgextra/i2/O1CN01PTNmmF1pMyRt1Pup6_!!6000000005347-2-tps-100-100.png");
        CP_ICONS.put("default_icon.png", "https://img.alicdn.com/imgextra/i4/O1CN01A8i5iC1Nk3A8B9eJE_!!6000000001607-2-tps-80-80.png");
        CP_ICONS.put("ems.png", "https://img.alicdn.com/imgextra/i2/O1CN01ftRxJl1ZvkfV1XXlw_!!6000000003257-2-tps-100-100.png");
        CP_ICONS.put("eyb.png", "https://img.alicdn.com/imgextra/i3/O1CN01oLr2M81IxGVjuZhHq_!!6000000000959-2-tps-64-27.png");
        CP_ICONS.put("fec.png", "https://img.alicdn.com/imgextra/i3/O1CN01DprHlj1fQ2wpXepBC_!!6000000004000-2-tps-100-100.png");
        CP_ICONS.put("fjsfwljtyxgs.png", "https://img.alicdn.com/imgextra/i1/O1CN01VuZCtc1ZJHOrckJuC_!!6000000003173-2-tps-100-100.png");
        CP_ICONS.put("gtkd.png", "https://img.alicdn.com/imgextra/i4/O1CN01nLeoHH1QTy6WRS1Op_!!6000000001978-2-tps-100-100.png");
        CP_ICONS.put("gznd.png", "https://img.alicdn.com/imgextra/i3/O1CN01hXfpiP1Fu6wEGHlRa_!!6000000000546-2-tps-64-19.png");
        CP_ICONS.put("hhttkd.png", "https://img.alicdn.com/imgextra/i1/O1CN010XQEb51VgrKPPWsmb_!!6000000002683-2-tps-80-80.png");
        CP_ICONS.put("hkyz.png", "https://img.alicdn.com/imgextra/i3/O1CN01ags1MS1knvgIFd41j_!!6000000004729-2-tps-100-100.png");
        CP_ICONS.put("hlwl.png", "https://img.alicdn.com/imgextra/i4/O1CN013YJfIz1xQCA3rz9Kz_!!6000000006437-2-tps-100-100.png");
        CP_ICONS.put("hmzjb.png", "https://img.alicdn.com/imgextra/i3/O1CN01cpSKxh1fJB0KAhOE7_!!6000000003985-2-tps-64-47.png");
        CP_ICONS.put("hqwl.png", "https://img.alicdn.com/imgextra/i2/O1CN01IEvbdX1ndLN7fysMQ_!!6000000005112-2-tps-64-25.png");
        CP_ICONS.put("htky.png", "https://img.alicdn.com/imgextra/i2/O1CN01FmyQLT1FFLgj9sGrO_!!6000000000457-2-tps-100-100.png");
        CP_ICONS.put("jdkd.png", "https://img.alicdn.com/imgextra/i2/O1CN01we4ic71lUyuSyVXIi_!!6000000004823-2-tps-100-100.png");
        CP_ICONS.put("jiayi.png", "https://img.alicdn.com/imgextra/i1/O1CN01MUHIVt1gWHxj7i1hQ_!!6000000004149-2-tps-100-100.png");
        CP_ICONS.put("jjky.png", "https://img.alicdn.com/imgextra/i1/O1CN01Yie52X1DCwN6vb9g4_!!6000000000181-2-tps-64-12.png");
        CP_ICONS.put("kerryeas.png", "https://img.alicdn.com/imgextra/i4/O1CN01E45J3D1qLQjBErlF9_!!6000000005479-2-tps-100-100.png");
        CP_ICONS.put("kjkd.png", "https://img.alicdn.com/imgextra/i2/O1CN011Fc3xe1NvxSgbA4b7_!!6000000001633-2-tps-100-100.png");
        CP_ICONS.put("kjsd.png", "https://img.alicdn.com/imgextra/i4/O1CN011Ew1m31vF5JvwJNub_!!6000000006142-2-tps-64-14.png");
        CP_ICONS.put("lbkd.png", "https://img.alicdn.com/imgextra/i1/O1CN01HXFvLW1VOzsmfyxqf_!!6000000002644-2-tps-64-42.png");
        CP_ICONS.put("lbwl.png", "https://img.alicdn.com/imgextra/i3/O1CN01GhKYlx1Rn2CtnpF6v_!!6000000002155-2-tps-64-13.png");
        CP_ICONS.put("lht.png", "https://img.alicdn.com/imgextra/i4/O1CN01gHYNZu1qHlYnyW6d2_!!6000000005471-2-tps-64-23.png");
        CP_ICONS.put("lobkd.png", "https://img.alicdn.com/imgextra/i4/O1CN01j95e621Ex1qLSxW9f_!!6000000000417-2-tps-64-13.png");
        CP_ICONS.put("lts.png", "https://img.alicdn.com/imgextra/i1/O1CN01t47MKx1YH9x4sMHi5_!!6000000003033-2-tps-100-100.png");
        CP_ICONS.put("ocs.png", "https://img.alicdn.com/imgextra/i2/O1CN013wC9oM1Yaqz26kbTH_!!6000000003076-2-tps-100-100.png");
        CP_ICONS.put("qfkd.png", "https://img.alicdn.com/imgextra/i2/O1CN01cw8drW1zNZ7KQjWvp_!!6000000006702-2-tps-100-100.png");
        CP_ICONS.put("qrtkd.png", "https://img.alicdn.com/imgextra/i1/O1CN01vdoKFl1qKyKeCrVpL_!!6000000005478-2-tps-71-60.png");
        CP_ICONS.put("qykd.png", "https://img.alicdn.com/imgextra/i4/O1CN01fzw8ab27kwG0I93Yn_!!6000000007836-2-tps-64-12.png");
        CP_ICONS.put("rbyzems.png", "https://img.alicdn.com/imgextra/i1/O1CN01EyXU8r23jmnSUygXC_!!6000000007292-2-tps-100-100.png");
        CP_ICONS.put("rrswl.png", "https://img.alicdn.com/imgextra/i3/O1CN01uf2TLO1xX46P1q5Vh_!!6000000006452-2-tps-100-100.png");
        CP_ICONS.put("sckd.png", "https://img.alicdn.com/imgextra/i2/O1CN016Y7i0w1VcHMrEhxmh_!!6000000002673-2-tps-64-16.png");
        CP_ICONS.put("sfsy.png", "https://img.alicdn.com/imgextra/i2/O1CN01q8O6QM1FaPuCS5dYF_!!6000000000503-2-tps-100-100.png");
        CP_ICONS.put("shenghui.png", "https://img.alicdn.com/imgextra/i3/O1CN01fqI7YU1djce6NoYjG_!!6000000003772-2-tps-100-100.png");
        CP_ICONS.put("stewl.png", "https://img.alicdn.com/imgextra/i3/O1CN01ggnIZQ1GsZDWRjL3L_!!6000000000678-2-tps-100-100.png");
        CP_ICONS.put("stkd.png", "https://img.alicdn.com/imgextra/i3/O1CN01OhBLrr23mXAierpku_!!6000000007298-2-tps-100-100.png");
        CP_ICONS.put("szkke.png", "https://img.alicdn.com/imgextra/i3/O1CN01oOR6131IRCmoXcsvO_!!6000000000889-2-tps-100-100.png");
        CP_ICONS.put("tdhy.png", "https://img.alicdn.com/imgextra/i4/O1CN01HcCUh31iOcZ1TGBZf_!!6000000004403-2-tps-64-26.png");
        CP_ICONS.put("tms56.png", "https://img.alicdn.com/imgextra/i4/O1CN010eikzI1aa3WelpQre_!!6000000003345-2-tps-100-100.png");
        CP_ICONS.put("tnt.png", "https://img.alicdn.com/imgextra/i1/O1CN01LJsjN41LGA5IEXz8e_!!6000000001271-2-tps-100-100.png");
        CP_ICONS.put("ttkd.png", "https://img.alicdn.com/imgextra/i1/O1CN01itTQCZ1QTy6TtOo3l_!!6000000001978-2-tps-100-100.png");
        CP_ICONS.put("ups.png", "https://img.alicdn.com/imgextra/i4/O1CN01xFvyxx1VyGNRRbdiK_!!6000000002721-2-tps-100-100.png");
        CP_ICONS.put("usps.png", "https://img.alicdn.com/imgextra/i2/O1CN016QYX4F1aWOMAZKkR1_!!6000000003337-2-tps-100-100.png");
        CP_ICONS.put("xbwl.png", "https://img.alicdn.com/imgextra/i2/O1CN01uGklHY1yuiAJghcjP_!!6000000006639-2-tps-64-24.png");
        CP_ICONS.put("xcjb.png", "https://img.alicdn.com/imgextra/i3/O1CN01J5R5CW244OcSnClJ1_!!6000000007337-2-tps-64-19.png");
        CP_ICONS.put("ybcces.png", "https://img.alicdn.com/imgextra/i3/O1CN01AKU2p9231om5b5xBn_!!6000000007196-2-tps-64-31.png");
        CP_ICONS.put("ycgwl.png", "https://img.alicdn.com/imgextra/i4/O1CN01grDodd1iQuXh5iUIR_!!6000000004408-2-tps-100-100.png");
        CP_ICONS.put("ydkd.png", "https://img.alicdn.com/imgextra/i1/O1CN01hA7EEr1Nod7beu5XN_!!6000000001617-2-tps-100-100.png");
        CP_ICONS.put("ydky.png", "https://img.alicdn.com/imgextra/i3/O1CN01MCmx8i1f6oJZHCiOv_!!6000000003958-2-tps-64-21.png");
        CP_ICONS.put("yfsd.png", "https://img.alicdn.com/imgextra/i2/O1CN01zk4sBp1XJcSkKOMhB_!!6000000002903-2-tps-64-25.png");
        CP_ICONS.put("yskd.png", "https://img.alicdn.com/imgextra/i1/O1CN01rDUG3i1Wwif38W2gp_!!6000000002853-2-tps-100-100.png");
        CP_ICONS.put("yswl.png", "https://img.alicdn.com/imgextra/i1/O1CN01IEiS3Z1Qwp3Z9zvVr_!!6000000002041-2-tps-64-60.png");
        CP_ICONS.put("ytsd.png", "https://img.alicdn.com/imgextra/i1/O1CN017QYpPX1y6KbDkaYKZ_!!6000000006529-2-tps-100-100.png");
        CP_ICONS.put("yzpy.png", "https://img.alicdn.com/imgextra/i3/O1CN018MUBrV20YO5hh2NIj_!!6000000006861-2-tps-64-19.png");
        CP_ICONS.put("zgyz.png", "https://img.alicdn.com/imgextra/i3/O1CN01kyMhTE1uYwsqeEdXO_!!6000000006050-2-tps-100-100.png");
        CP_ICONS.put("zjs.png", "https://img.alicdn.com/imgextra/i1/O1CN01ygSyka28fGyL89ZzN_!!6000000007959-2-tps-100-100.png");
        CP_ICONS.put("ztkd.png", "https://img.alicdn.com/imgextra/i2/O1CN01tKPcyX1uYwslZwaaL_!!6000000006050-2-tps-100-100.png");
        CP_ICONS.put("ztky.png", "https://img.alicdn.com/imgextra/i3/O1CN01y5tdaj1ZnVXeftzsS_!!6000000003239-2-tps-64-17.png");
        CP_ICONS.put("ztsd.png", "https://img.alicdn.com/imgextra/i4/O1CN01oXaIPG23GTRsrMOXi_!!6000000007228-2-tps-100-100.png");
        CP_ICONS.put("ztwl.png", "https://img.alicdn.com/imgextra/i1/O1CN01vRa0kj1NFMctg5udc_!!6000000001540-2-tps-57-60.png");
        CP_ICONS.put("zy.png", "https://img.alicdn.com/imgextra/i4/O1CN01sdzorl209ehp9ekxT_!!6000000006807-2-tps-73-60.png");
    }

    /**
     * Same key that getCompanyIconName uses when the name is empty and when it falls back to the
     * default icon.
     */
    private static final String DEFAULT_PARTNER_NAME = "默认";

    /**
     * 返回单例对象
     */
    public synchronized static LogisticCompanyIconUtil getInstance() {
        // The method is synchronized on the class, so two threads cannot both see null here and
        // parse the plist twice.
        if (mInstance == null) {
            mInstance = new LogisticCompanyIconUtil();
        }

        return mInstance;
    }

    /**
     * The form most callers use; the assets are read through the application, so the context
     * passed is not needed.
     */
    public static LogisticCompanyIconUtil getInstance(Context context) {
        return getInstance();
    }

    private LogisticCompanyIconUtil() {
        // Parsing runs here on the first getInstance call, so that caller waits for asset I/O and
        // XML parsing; later lookups use the cached map.
        mHashMap = parsePListCompanyIconName();
    }

    /**
     * 将plist公司名.和图名写成Map
     */
    public HashMap<String, Object> parsePListCompanyIconName() {

        // Replaced below by the handler's map, so the method returns whatever the handler
        // collected, not this instance.
        HashMap<String, Object> hm = new HashMap<String, Object>();

        // Assets come from the application through ServiceLocator, which is why the Context
        // overload of getInstance can ignore its argument.
        AssetManager am = ServiceLocator.INSTANCE.getEnv2().getApplication().getAssets();
        SAXParserFactory saxFactory = SAXParserFactory.newInstance();
        LogisticPListHandler saxHandler = new LogisticPListHandler();

        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream is = am.open(PLIST_PATH)) {
            SAXParser parser = saxFactory.newSAXParser();
            parser.parse(is, saxHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken after the try block, so it holds whatever entries the handler had gathered before
        // any failure.
        hm = saxHandler.getMapResult();

        return hm;
    }


    /**
     * 根据物流公司的 图片名更新图片
     */
    public void updateCompanyIconByPicName(ImageView imageView, String partnerImgName) {

        // With a null view or an empty name the view is left unchanged and keeps its previous
        // image.
        if (imageView == null || StringUtil.isEmpty(partnerImgName)) {
            return;
        }

        // Plist values carry no extension, so ".png" is appended to match CP_ICONS keys; for
        // example "ems" becomes "ems.png".
        setIconFromAsset(imageView, partnerImgName + ".png");
    }

    /**
     * 根据物流公司抓取的partnerName 获取商家图片名并更新图片
     * 如果没有,则使用默认图标
     */
    public void updateCompanyIconByPartnerName(ImageView imageView, String partnerName) {

        // Same guard as the picture-name method, so nothing is looked up for an empty name.
        if (imageView == null || StringUtil.isEmpty(partnerName)) {
            return;
        }

        // Resolved with the default fallback, so an unmatched name still yields the icon name
        // stored under 默认, provided the plist has that key.
        String partnerImgName = getCompanyIconName(partnerName);
        updateCompanyIconByPicName(imageView, partnerImgName);
    }

    /**
     * 详情页使用: 匹配到默认图标时显示本地的默认图片
     */
    public void updateCompanyIconByPartnerNameLogisticsDetail(ImageView imageView, String partnerName) {

        if (imageView == null || StringUtil.isEmpty(partnerName)) {
            return;
        }

        String partnerImgName = getCompanyIconName(partnerName);
        // The comparison ignores case; on a match the local drawable is shown directly instead of
        // loading the remote "default_icon.png" entry.
        if ("default_icon".equalsIgnoreCase(partnerImgName)) {
            imageView.setImageResource(R.drawable.logistic_detail_fragment_header_img_default);
        } else {
            updateCompanyIconByPicName(imageView, partnerImgName);
        }


    }


    /**
     * 不回退到默认图标, 找到图标并更新时返回true
     */
    public boolean updateCompanyIconByPartnerNameNew(ImageView imageView, String partnerName) {
        if (imageView == null || StringUtil.isEmpty(partnerName)) {
            return false;
        }

        // Passing false disables the 默认 fallback, so an unmatched name gives an empty string
        // rather than the default icon.
        String partnerImgName = getCompanyIconName(partnerName, false);
        // When no icon is found the view is not touched and the caller gets false, so it can show
        // something of its own.
        if (StringUtil.isNotBlank(partnerImgName)) {
            updateCompanyIconByPicName(imageView, partnerImgName);
            return true;
        }

        return false;

    }

    /**
     * 根据服务器返回的物流公司名查找本地资源包中的图片名,可以模糊匹配
     * 如果查找不到返回默认图标名
     *
     * @param name 对应plist中的标签<key></key>
     */
    public String getCompanyIconName(String name) {
        return getCompanyIconName(name, true);
    }

    /**
     * 根据服务器返回的物流公司名查找本地资源包中的图片名,可以模糊匹配
     *
     * @param name      对应plist中的标签<key></key>
     * @param isHavePos true表示: 查找不到时返回默认图标名
     */
    private String getCompanyIconName(String name, boolean isHavePos) {

        String result = "";

        // Lookups return an empty string when no map is available.
        if (mHashMap == null) {
            return result;
        }

        //没有名字使用默认
        if (StringUtil.isEmpty(name)) {

            // An empty name becomes the default key, so the exact lookup below returns the default
            // icon name at once.
            name = "默认";
        }

        // Plist values must be strings or this cast throws.
        result = (String) mHashMap.get(name);

        //plist表里面没有的
        if (StringUtil.isEmpty(result)) {

            //截取前两个字进行模糊匹配
            int size = name.length();

            // Only the first two characters are kept; for example "AB物流" is cut to "AB", while a
            // one-character name is used whole.
            if (size >= 2) {
                name = name.substring(0, 2);
            }

            // HashMap iteration order is unspecified, so when several keys contain the prefix,
            // which one wins does not follow plist order.
            Iterator<Map.Entry<String, Object>> it = mHashMap.entrySet().iterator();

            while (it.hasNext()) {

                Map.Entry<String, Object> entry = it.next();

                String mapKey = entry.getKey().toString();

                // The prefix may occur anywhere in the key, not only at its start; "AB" matches a
                // key such as "XAB快递".
                if (mapKey.indexOf(name) != -1) {

                    Object mapValue = entry.getValue();
                    // The first matching entry ends the scan.
                    result = mapValue.toString();
                    break;
                }
            }
        }

        //如果本地没有，需要去取默认图片
        if (StringUtil.isEmpty(result) && isHavePos) {

            // Used only when both the exact and the two-character searches found nothing and the
            // caller asked for a fallback.
            result = (String) mHashMap.get("默认");
        }

        return result;
    }

    /**
     * 根据图片名返回商家名, 找不到时返回图片名
     */
    public String getCompanyNameByIconName(String iconName) {

        // Returned as is for a null map or an empty icon name.
        String result = "";

        if (mHashMap == null || StringUtil.isEmpty(iconName)) {
            return result;
        }

        // Linear scan that compares whole values exactly and with case, without the ".png" suffix;
        // when several keys share one icon, the key returned depends on hash order.
        Iterator<Map.Entry<String, Object>> it = mHashMap.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<String, Object> entry = it.next();
            String mapKey = entry.getKey().toString();
            Object mapValue = entry.getValue();

            if (mapValue.toString().equals(iconName)) {

                result = mapKey;
                break;
            }
        }

        // With no match the icon name itself is returned; for example "xyz" with no entry returns
        // "xyz".
        if (StringUtil.isEmpty(result)) {

            result = iconName;
        }

        return result;
    }

    /**
     * Despite its name, this does not read the assets; it loads the URL listed in CP_ICONS through
     * the image loader.
     */
    private void setIconFromAsset(ImageView view, String picName) {
        if (view == null) {
            return;
        }
        // Looked up by full file name, so a name without ".png" finds no entry.
        String icon = CP_ICONS.get(picName);
        if (!TextUtils.isEmpty(icon)) {
            ImageLoaderFacade.getInstance().loadImage(view, icon);
        } else {
            // Names with no URL get the local default drawable, set right away instead of through
            // the image loader.
            view.setImageResource(R.drawable.logistic_detail_fragment_header_img_default);
        }
    }
}

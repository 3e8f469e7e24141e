/*
 * Loads a downloadable theme for the bottom navigation bar and decides whether it is active. The
 * singleton records the application context and the theme directory in static fields. The static
 * helpers use that directory to turn file names from a NavigatonThemeEntity into paths, drawables
 * and colors. isTimeToOpenTheme chains ThemeHelper, ThemeConfigParser and the stored theme_version
 * to decide whether a theme is active. getBottomBarConfig then returns the bottombar part of the
 * stored theme_info.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.navigation.entity.NavigatonThemeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ThemeManager {
	
	private static ThemeManager instance;
	/**
	 * Opened lazily from the "userdata" preferences, the same file UserDataStorage uses. It stays
	 * null while mContext is null.
	 */
	private SharedPreferences storage;
    private static Context mContext;
    /**
     * Empty until the first getInstance call, so before then the static helpers build bare file
     * names.
     */
    private static String mDir = "";

    private void initStorage() {
		if (mContext != null) {
			if (storage == null) {
				storage = mContext.getSharedPreferences("userdata",
						Context.MODE_PRIVATE);
			}
		}
	}
    
    public String getThemeInfo() {
    	initStorage();
    	return storage.getString("theme_info", "");
    }

    private ThemeManager(Context context) {
        mContext = context;
        // Every theme file name is resolved against this directory: "icon.png" becomes
        // <filesDir>/theme/icon.png.
        mDir = mContext.getFilesDir().getAbsolutePath() + "/theme/";
        initStorage();
    }

    /**
     * Only the first context passed in is kept; later arguments are ignored once the instance
     * exists.
     */
    public static final synchronized ThemeManager getInstance(Context context){
        if(instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /**
     * Returns the normal icon, then the selected one. The selected slot prefers a static image,
     * then an animated one, and otherwise holds null, so the list has two entries unless an
     * exception turns it into null.
     */
    public static ArrayList<Drawable> getIconDrawables(NavigatonThemeEntity ntentity){
    	
        ArrayList<Drawable> list = new ArrayList<Drawable>();
        
        try {
            list.add(readNativePic(mDir + ntentity.img_normal));
            
            if (!TextUtils.isEmpty(ntentity.img_selected)) {
            	list.add(readNativePic(mDir + ntentity.img_selected));
            } else if (!TextUtils.isEmpty(ntentity.anim_img_selected)) {
            	list.add(ApngLoader.getInstance().loadDrawable(mDir + ntentity.anim_img_selected));
            } else {
            	list.add(null);
            }
            
        } catch (Exception e){
        	
        	e.printStackTrace();
            Log.e("ThemeUtil", e.toString());
            list = null;
        }
        
        return list;
    }

    public static String getBackgroundImagePath(JSONObject jsonObject){
        String path = null;
        try {
            // A missing background_img key is logged and gives null.
            path = mDir + jsonObject.getString("background_img");
        } catch (Exception e){
            e.printStackTrace();
            Log.e("ThemeUtil", e.toString());
        }
        return path;
    }

    public static ArrayList<String> getBackgroundPaths(NavigatonThemeEntity ntentity){
        ArrayList<String> list = new ArrayList<String>();
        try{
            list.add(mDir + ntentity.bg_normal);
            // Names are not checked here, so a null name yields a path ending in "null".
            list.add(mDir + ntentity.bg_selected);
        } catch (Exception e){
            e.printStackTrace();
            Log.e("ThemeUtil", e.toString());
            list = null;
        }
        return list;
    }

    public static ArrayList<Integer> getTextColors(NavigatonThemeEntity ntentity){
        ArrayList<Integer> list = new ArrayList<Integer>();
        try{
            // Both colors must parse, as "#FF0000" does. A null or invalid value makes the whole
            // result null.
            list.add(Color.parseColor(ntentity.text_color_normal));
            list.add(Color.parseColor(ntentity.text_color_selected));
        } catch (Exception e){
            e.printStackTrace();
            Log.e("ThemeUtil", e.toString());
            list = null;
        }
        return list;
    }

    public static Drawable readNativePic(String sFilePath) {
        BitmapDrawable bmpDraw = null;
        try {
            Resources res = (CommonLibraryApplication.instance()).getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bitmaps are treated as drawn at 480 dpi and scaled to the screen density, so a 96 px
            // icon becomes 48 px on a 240 dpi screen.
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
            opts.inDensity = 480;
            // decodeFile returns null for a missing or undecodable file, which gives a drawable
            // without a bitmap rather than null.
            Bitmap drawableBitmap = BitmapFactory.decodeFile(sFilePath, opts);
            bmpDraw = new BitmapDrawable(res, drawableBitmap);
            bmpDraw.setTargetDensity(res.getDisplayMetrics());
        } catch (Exception e) {
        	AppLogger.e("ThemeUtil", e.getMessage());
        	bmpDraw = null;
        } catch (OutOfMemoryError e) {
            AppLogger.e("ThemeUtil", e.getMessage());
        	bmpDraw = null;
        }
        return bmpDraw;
    }

    public String getGuoGuoThemeKey(){
    	initStorage();
        // The built-in JSON default is also returned when storage could not be opened.
        return storage != null ? storage.getString("guoguo_theme_info_key", 
        		"{\"version\":\"1\",\"url\":\"http://download.cdn.example/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\",\"endTime\":\"2015-11-20 23:59:59\"}")
        		: "{\"version\":\"1\",\"url\":\"http://download.cdn.example/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\",\"endTime\":\"2015-11-20 23:59:59\"}";
    }

    public int getThemeVersion(){
    	initStorage();
    	// 0 when no version has been stored.
    	int versionCode = storage.getInt("theme_version", 0);
    	return versionCode;
    }
    
    public boolean isTimeToOpenTheme() {
    	
    	boolean flag = false;
    	int version = 0;
		
		// The stored or default key serves as the fallback for the home theme config.
		String content = ThemeHelper.getHomeTheme(getGuoGuoThemeKey());
		// Returns the content of the active entry, or "", which closes the theme at once.
		String contentStr = ThemeConfigParser.getInstance().getNeedJson(
				content);
		if (TextUtils.isEmpty(contentStr)) {
			return flag;
		}

		HashMap<String, String> itemMap = JSON.parseObject(contentStr,
				HashMap.class);

		// A missing version counts as 0, so it matches a theme_version that was never stored.
		version = TextUtils.isEmpty(itemMap.get("version")) ? 0 : Integer
				.parseInt(itemMap.get("version"));
		flag = false;
		
		String startTimeStr = itemMap.get("startTime");
		String endTimeStr = itemMap.get("endTime");

		// Without both a start and an end time the theme stays closed.
		if(!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)){
			int oldVersion = getThemeVersion();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date startTime = dateFormat.parse(startTimeStr);
				Date endTime = dateFormat.parse(endTimeStr);
				Date currTime = new Date(System.currentTimeMillis());

				// The theme is open only when the configured version equals the stored one and the
				// current time lies strictly inside the window: version 2 with a stored 1 stays
				// closed.
				if (version == oldVersion && currTime.getTime() > startTime.getTime() 
						&& currTime.getTime() < endTime.getTime()) {
					flag = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		
		return flag;
	
    }
    
    public JSONObject getBottomBarConfig() {
    	// Goes through the singleton rather than this instance. A closed theme or an empty
    	// theme_info gives null.
    	if(getInstance(CommonLibraryApplication.instance()).isTimeToOpenTheme()){
    		String config = getInstance(CommonLibraryApplication.instance()).getThemeInfo();
    		if(!TextUtils.isEmpty(config)){
    			try{
    				JSONObject configJson = JSON.parseObject(config).getJSONObject("bottombar");
    				// An absent or empty bottombar object also gives null, as does malformed JSON
    				// through the catch.
    				if(configJson != null && configJson.size() > 0){
    					return configJson;
    				}
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    	}
    	return null;
    }

    /** The theme data the bottom bar is built from: null while no theme is open. */
    public JSONObject getThemeData() {
        return getBottomBarConfig();
    }

}

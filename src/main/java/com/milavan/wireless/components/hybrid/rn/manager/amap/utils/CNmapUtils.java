/*
 * Static helpers for the map screens: they turn a marker into a React Native bridge map, a
 * search-service point into a map LatLng, colour strings into colour ints, and a bundled style
 * asset into a file path. The two path methods copy an asset into the app's files directory. They
 * compare a version code saved in SharedPreUtils with the current app version code. When the file
 * exists and the codes match, they return at once without any I/O; otherwise they copy the asset
 * again and save the new code.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AmapMarker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 地图比较常用的一些工具类
 */
public class CNmapUtils {

  /** A marker as the script knows it: its id, place, action code and callout text; null for none. */
  public static WritableMap AmapMarkerData2JS(AmapMarker marker) {
    if (marker == null) {
      return null;
    }
    WritableMap map = new WritableNativeMap();
    map.putString(AmapMarker.ANNOTATION_ID, marker.annotationID);
    map.putDouble(AmapMarker.LATITUDE, marker.latitude);
    map.putDouble(AmapMarker.LONGITUDE, marker.longitude);
    map.putString(AmapMarker.ACTION_CODE, marker.actionCode);
    map.putString(AmapMarker.CALLOUT_TEXT, marker.calloutText);
    return map;
  }

  /**
   * Keeps latitude and longitude in that order. The argument is used without a null check.
   */
  public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
    return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
  }

  /**
   * Gives back only the colours that parse. For example, ["#FF0000"] gives an empty list because
   * there are fewer than two entries, and ["#FF0000", "bad", "#00FF00"] gives two ints. The result
   * can therefore be shorter than the input, even below two.
   */
  public static List<Integer> parseStrokeColors(List<String> strokeColors) {
    List<Integer> colors = new ArrayList<>();
    if (strokeColors == null || strokeColors.size() < 2) {
      return colors;
    }
    for(String c: strokeColors) {
      try{
        colors.add(Color.parseColor(c));
      } catch (Exception e) {
        // just pass
      }
    }
    return colors;
  }

  /**
   * Uses the fixed asset "custome_gaode_bg.data" and the key "map_background_resource", which are
   * separate from the per-asset keys of the two-argument overload.
   */
  public static String getMapCustomStyleFilePath(Context context) {
    String filePath = context.getFilesDir().getAbsolutePath() + "/custome_gaode_bg.data";
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      File file = new File(filePath);
      int storeVerCode = SharedPreUtils.getInstance().getIntStorage("map_background_resource");
      int currentVerCode = AppUtils.getVerCode(ServiceLocator.instance.getEnv2().getApplication());
      // With a stored code of 42 and a current code of 42, the path comes back at once. With 41
      // against 42, the stale file is deleted and copied again.
      if (file.exists()) {
        if (storeVerCode == currentVerCode) {
          return filePath;
        }
        else {
          file.delete();
        }
      }

      inputStream = context.getAssets().
          open("custome_gaode_bg.data");
      // The buffer is sized from available(), and the whole asset is written with one write call.
      byte[] b = new byte[inputStream.available()];
      /*将文件中的内容读取到字节数组中  */
      inputStream.read(b);
      file.createNewFile();
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(b);
      // The version is saved only after the write, so a copy that fails leaves the old code in
      // place. The next call then deletes the file and copies again.
      SharedPreUtils.getInstance().saveStorage("map_background_resource", currentVerCode);
    } catch (IOException e) {
      MilavanLog.e("CNMapUtil", "parse map custome style failed");
    } finally {
      // Streams are closed in finally, whether or not the copy succeeded.
      try {
        if (null != inputStream) {
          inputStream.close();
        }
        if (null != fileOutputStream) {
          fileOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Reached both after a fresh copy and after an IOException that was caught and logged.
    return filePath;
  }

  /**
   * The asset name is used both as the asset to open and as the file name under the files
   * directory.
   */
  public static String getMapCustomStyleFilePath(Context context, String assetsFileName) {
    String filePath = context.getFilesDir().getAbsolutePath() + "/" + assetsFileName;
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      File file = new File(filePath);
      // Each asset name keeps its own version key, apart from the one-argument overload.
      String verKey = "map_background_resource_" + assetsFileName;
      int storeVerCode = SharedPreUtils.getInstance().getIntStorage(verKey);
      int currentVerCode = AppUtils.getVerCode(ServiceLocator.instance.getEnv2().getApplication());
      if(file.exists()) {
        if(storeVerCode == currentVerCode) {
          return filePath;
        }else{
          file.delete();
        }
      }

      inputStream = context.getAssets().open(assetsFileName);
      byte[] b = new byte[inputStream.available()];
      inputStream.read(b);
      file.createNewFile();
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(b);

      SharedPreUtils.getInstance().saveStorage(verKey, currentVerCode);
    } catch (IOException e) {
      MilavanLog.e("CNMapUtil","parse map custome style failed");
    }
    finally {
      try {
        if(null != inputStream) {
          inputStream.close();
        }
        if(null != fileOutputStream) {
          fileOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return filePath;
  }


}

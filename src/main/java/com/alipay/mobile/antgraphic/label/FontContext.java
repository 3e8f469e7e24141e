/*
 * Resolves typefaces by name and keeps one reusable ARGB bitmap for drawing text. Fonts registered
 * from files go into a static map shared by every instance. Typefaces built from a family name go
 * into a map owned by one instance. createTypeface checks the shared map first, so a loaded font
 * wins over a system family of the same name. Load errors are reported through the native
 * TextBitmap.onError rather than thrown.
 */
package com.alipay.mobile.antgraphic.label;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Keep;

import java.io.File;
import java.util.HashMap;

/**
 * Gives native code access to typefaces and to a shared bitmap for text rendering.
 *
 * Typefaces loaded from font files are cached for all contexts; typefaces created
 * by family name are cached per context.
 */
public class FontContext {
  private HashMap<String, Typeface> typefaceCache;
  private Bitmap bitmap;
  private int bitmapHash;
  private int bitmapWidth;
  private int bitmapHeight;
  private long handle;
  private static HashMap<String, Typeface> sFontCache = new HashMap<String, Typeface>();

  @Keep
  FontContext(long handle) {
    this.bitmap = null;
    this.bitmapHash = 0;
    this.bitmapWidth = 0;
    this.bitmapHeight = 0;
    this.handle = handle;
    typefaceCache = new HashMap<String, Typeface>();
  }

  @Keep
  void clear() {
    handle = 0;
  }

  /**
   * On a miss in both maps, the family is created in normal style and stored in this instance's
   * map, so repeated names reuse one Typeface.
   */
  final Typeface createTypeface(String familyName) {
    if (sFontCache.containsKey(familyName)){
      return sFontCache.get(familyName);
    } else if (typefaceCache.containsKey(familyName)) {
      return typefaceCache.get(familyName);
    } else {
      Typeface typeface = Typeface.create(familyName, Typeface.NORMAL);
      typefaceCache.put(familyName, typeface);
      return typeface;
    }
  }

  /**
   * Returns the name read from the file's name table, or an empty string when the file is missing
   * or when parsing or loading throws.
   */
  static String loadFontFromFile(String pathName) {
    try {
      File file = new File(pathName);
      if (!file.exists()) {
        TextBitmap.onError("loadFontFromFile file not exist: " + pathName);
        return "";
      }

      FontTableParser fontReader = FontFileReader.openFontTable(pathName);
      String fontFamilyNama = fontReader.getFamilyName();
      cacheTypeface(fontFamilyNama, pathName);
      return fontFamilyNama;
    } catch (Exception e) {
      TextBitmap.onError("loadFontFromFile exception: " + e.getMessage());
    }
    return "";
  }

  static boolean loadFontWithName(String pathName, String font) {
    try {
      File file = new File(pathName);
      if (!file.exists()) {
        TextBitmap.onError("loadFontWithName file not exist: " + pathName);
        return false;
      }

      // The font is stored under the caller's name rather than any name inside the file, replacing
      // an earlier entry with that key.
      cacheTypeface(font, pathName);
      return true;
    } catch (Exception e) {
      TextBitmap.onError("loadFontWithName exception: " + e.getMessage());
    }
    return false;
  }

  private static void cacheTypeface(String familyName, String pathName) {
    Typeface typeface = Typeface.createFromFile(pathName);
    sFontCache.put(familyName, typeface);
  }

  final Bitmap ensureBitmap(int w, int h) {
    //A bitmap could be reused unless the width or height is larger than the last creation.
    if (w > this.bitmapWidth || h > this.bitmapHeight) {
      // Each side grows on its own. With a stored 100x50 bitmap, a request for 80x60 makes a new
      // 100x60 one, so the result can be larger than asked.
      if (w > this.bitmapWidth) {
        this.bitmapWidth = w;
      }
      if (h > this.bitmapHeight) {
        this.bitmapHeight = h;
      }
      if (bitmap != null) {
        // The old bitmap is recycled, so any canvas still bound to it must switch to the new one;
        // the new hash below tells callers this happened.
        bitmap.recycle();
      }
      bitmap = Bitmap.createBitmap(this.bitmapWidth,this.bitmapHeight,Bitmap.Config.ARGB_8888);
      this.bitmapHash = this.bitmap.hashCode();
    }
    return this.bitmap;
  }

  final int getBitmapHash() {
    return this.bitmapHash;
  }

  final long getHandle() {
    return this.handle;
  }


}

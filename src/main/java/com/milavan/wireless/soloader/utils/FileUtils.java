/*
 * Android file helpers that make sure a directory exists, empty a directory recursively and read a
 * text asset into one string, logging failures under a shared tag.
 */
package com.milavan.wireless.soloader.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {

  private static final String TAG = "MILAVAN-System";

  public static boolean ensureDirectory(String directory, boolean create) {
    File dirFile = new File(directory);
    if (dirFile.isDirectory()) {
      return true;
    }

    if (!create) {
      LogUtil.e(TAG, directory + " is not exist or is not directory.");
      return false;
    }

    // With create set, a plain file at the path is deleted so mkdirs can put a directory there;
    // mkdirs also creates missing parents.
    if (dirFile.isFile() && !dirFile.delete()) {
      LogUtil.e(TAG, directory + " is file, and cann't be successfully deleted.");
      return false;
    }

    if (!dirFile.mkdirs()) {
      LogUtil.e(TAG, directory + " is not exist, and cann't be successfully created.");
      return false;
    }
    return true;
  }

  /**
   * Deletes everything below file but keeps file itself. For a non-directory the list is null and
   * nothing happens.
   */
  public static void deleteFile(File file) {
    File[] list = file.listFiles();
    if (list == null) {
      return;
    }
    for (File item : list) {
      if (item.isDirectory()) {
        deleteFile(item);
      }
      item.delete();
    }
  }

  public static String readTextFromAssets(String fileName, Context context) {
    if (context == null) {
      return null;
    }
    StringBuilder content = new StringBuilder();
    BufferedReader reader = null;
    try {
      AssetManager assets = context.getAssets();
      if (assets == null) {
        return null;
      }
      reader = new BufferedReader(
          new InputStreamReader(assets.open(fileName)));
      String line;
      while ((line = reader.readLine()) != null) {
        // readLine strips line endings, so the lines are joined with no separator: "a\nb" comes
        // back as "ab".
        content.append(line);
      }
    } catch (IOException e) {
      LogUtil.e(TAG, e.toString());
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          LogUtil.e(TAG, e.toString());
        }
      }
    }
    // After an IOException the text read so far is returned, which is empty if the asset could not
    // be opened; null comes only from a missing context or asset manager.
    return content.toString();
  }
}

/*
 * Shared constants: the external storage path with a trailing slash, and a default sensitivity of
 * 80.
 */
package com.cyvomex.recognizer;

import android.os.Environment;

public class ZTSDefine
{
  public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath() + "/";

  public static final Integer defaultSensitivity = Integer.valueOf(80);
}

package com.taobao.tphome.solibs.unso;

import android.content.Context;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;
import com.taobao.tphome.solibs.ZipSystemLoader;
import com.taobao.tphome.solibs.bean.SoInfo;

import java.io.File;

/**
 * A library whose archive was fetched rather than shipped: the same lib<name>.7z is read from the
 * app's files folder (files/7zlibs/lib<name>.7z).
 */
public class UnRemote7ZipSo extends Un7ZipSo {

    @Override
    protected void extract(Context context, SoInfo info, File unZipPath, IExtractCallback callback) {
        File archive = new File(context.getFilesDir(), ZipSystemLoader.ASSERT_7Z_SO_PATH + info.name + ".7z");
        Z7Extractor.a(archive.getAbsolutePath(), unZipPath.getPath(), callback);
    }
}

/*
 * Copies an asset path to a file path, recursing through directories and creating folders on the
 * way.
 */
package com.milavan.wireless.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsUtil {

    public static void copyAssets(Context context,String assets,String des){ 
		try {
			String[] fileNames = context.getAssets().list(assets);// 获取assets目录下的所有文件及目录名   
			// A name that lists children is taken as a directory; a plain file lists none, and so
			// does an empty asset directory, which then goes to the file branch.
			if (fileNames.length > 0) {// 如果是目录   
				File file = new File(des);   
				file.mkdirs();// 如果文件夹不存在，则递归创建   
				for (String fileName:fileNames) {   
					copyAssets(context,assets + "/" + fileName, des + "/"+ fileName);   
				}   
			} else {	
				try (InputStream is = context.getAssets().open(assets);
						FileOutputStream fos = new FileOutputStream(new File(des))) {
					// Copies in 1 KB chunks; try-with-resources closes both streams even when a
					// read or write fails, and the outer catch prints the error.
					byte[] buffer = new byte[1024];   
					int byteCount = 0;   
					while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取   
																	// buffer字节   
						fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流   
					}   
					fos.flush();// 刷新缓冲区   
				}
			}   
		} catch (Exception e) {   
			e.printStackTrace();   
		}   
	}    
}

/*
 * Wraps the image loader's unlimited disk cache so that failures during lookup, saving or removal
 * are logged rather than thrown. Each override delegates to the superclass inside a try/catch that
 * logs any Exception under TAG with the uri. It then returns null or false in its place.
 */
package com.milavan.wireless.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MilavanImageLoaderUnlimitedDiscCache extends UnlimitedDiskCache{
	private static final String TAG  ="UnlimitedDiscCache";  

	public MilavanImageLoaderUnlimitedDiscCache(File cacheDir) {
		super(cacheDir);
	}

	public MilavanImageLoaderUnlimitedDiscCache(File cacheDir, File reserveCacheDir) {
		super(cacheDir, reserveCacheDir);
	}

	public MilavanImageLoaderUnlimitedDiscCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

    @Override
    public File get(String uri) {
    	// Stays null if the superclass throws, so callers must handle a null file.
    	File file=null;
        try {
        	file= super.get(uri);
        } catch (Exception e) {
        	Log.e(TAG, "get -- uri " + uri, e);
        }
        return file;
    }

    @Override
    public boolean save(String uri, Bitmap bitmap) throws IOException {
        // Any exception, including an IOException from the superclass, is caught here and reported
        // as false.
        try {
        	return super.save(uri, bitmap);
        } catch (Exception e) {
        	Log.e(TAG, "save -- uri " + uri, e);
            return false;
        }
    }

    @Override
    public boolean save(String uri, InputStream imageStream, IoUtils.CopyListener listener)
            throws IOException {
        try {
           // A failed stream copy gives false in the same way as the bitmap overload.
           return super.save(uri, imageStream, listener);
        } catch (Exception e) {
        	Log.e(TAG, "save -- uri " + uri, e);
            return false;
        }
    }

    @Override
    public boolean remove(String uri) {
    	try {
    		// False can mean either an unsuccessful removal or a logged exception.
    		return super.remove(uri);
    	} catch (Exception e) {
    		Log.e(TAG, "remove -- uri " + uri, e);
            return false;
    	}
    }

}

/*
 * Runs on-device OCR over Android bitmaps, using a model that is downloaded once and kept under
 * the app's files directory. A lazily built singleton checks on construction whether the model
 * directory holds the expected files and, if so, records their paths. downloadModel fetches the
 * archive when that check fails. Each recognition call runs ocr.init with the recorded paths and
 * returns null when there are none or init fails; otherwise it converts the bitmap to an ARGB
 * frame and passes it to ocr.run. When $ipChange holds an IpChange, each method returns its
 * ipc$dispatch result instead of running its own body.
 */
package com.milavan.wireless.ocr.mailno;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;
import com.ant.phone.xmedia.params.ARGBFrame;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.taobao.milavan.util.MD5Util;
import com.milavan.wireless.ocr.IOCRDecoder;
import com.milavan.wireless.utils.download.FileDownloadListener;
import com.milavan.wireless.utils.download.SubDownloadFileManager;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;

public class OCRBitmapDecoder implements IOCRDecoder {
	public static transient volatile IpChange $ipChange;
	private final String TAG = OCRBitmapDecoder.class.getSimpleName();
	private static final String DOWNLOAD_URL = "https://cdn.example/ch/android_assets/0.0.2/scan_picture_ocr_model.zip" ;
	/**
	 * Null until scanModelFiles runs from the constructor or the download success callback;
	 * volatile makes that write visible to threads that later call isReady or recognize.
	 */
	private volatile String[] modelFilePaths = null;
	private volatile OCR ocr = new OCR();
	private static volatile OCRBitmapDecoder instance;
	/**
	 * Resolves to filesDir/downloadfile/<MD5 of the download URL>, so another URL gets its own
	 * directory; it is computed per instance from the application object, which must already
	 * exist.
	 */
	private final  String modelDir = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "downloadfile" + File.separator + MD5Util.getMD5Value(DOWNLOAD_URL) ;

	private OCRBitmapDecoder() {
		if(checkModelFiles(modelDir)){
			scanModelFiles(modelDir);
		}
	}
	public static OCRBitmapDecoder getInstance(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return (OCRBitmapDecoder) ipChange.ipc$dispatch("b9f7df5c", new Object[0]);
		}
		if(instance == null){
			//非阻塞读，阻塞写
			synchronized(OCRBitmapDecoder.class){
				// Checked again under the lock so two threads that both saw null cannot each build
				// an instance; because the field is volatile, readers see the fully constructed
				// object.
				if(instance == null){
					instance = new OCRBitmapDecoder();
				}
			}
		}
		return instance;
	}

	private boolean checkModelFiles(String filePath){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return ((Boolean) ipChange.ipc$dispatch("3a385358", new Object[]{this, filePath})).booleanValue();
		}
		boolean exists = false;
		try {
			if (FileUtil.isExists(filePath)){
					boolean isXnntflite = false;
					boolean isTxt = false;
					boolean isJson = false;
					File[] files = new File(filePath).listFiles();
					// Fewer than three entries fails at once. Suffixes are matched without a dot,
					// so both labels.txt and notatxt count. Example: model.xnntflite, dict.txt and
					// cfg.json pass, while three .txt files fail because the xnntflite and json
					// flags stay false.
					if (files != null && files.length >= 3) {
						for (File file : files){
							if (file != null && file.exists()){
								if (file.getName().endsWith("xnntflite")){
									isXnntflite = true;
								} else if (file.getName().endsWith("txt")) {
									isTxt = true;
								} else if (file.getName().endsWith("json")) {
									isJson = true;
								}
							}
						}
					}
					if (isXnntflite && isTxt && isJson)
						exists = true;
			}
		} catch (Exception e) {
			MilavanLog.e(TAG, e.toString());
		}
		return exists;
	}
	public void downloadModel() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			ipChange.ipc$dispatch("d25c3d73", new Object[]{this});
			return;
		}
		if(checkModelFiles(modelDir)){
			return;
		}
		// Any stale or partial content is removed before downloading. On success, paths are
		// recorded only if the three-suffix check then passes; on failure the directory is deleted
		// again.
		FileUtils.deleteDirectory(modelDir);
		SubDownloadFileManager.getInstance().downloadFile(DOWNLOAD_URL,new FileDownloadListener() {
			@Override
			public void onDownloadSuccess() {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange){
					ipChange.ipc$dispatch("96871d03", new Object[]{this});
					return;
				}
				MilavanLog.d("SubDownloadFileManager","download success: " + DOWNLOAD_URL);
				if (checkModelFiles(modelDir)) {
					scanModelFiles(modelDir);
				}
			}

			@Override
			public void onDownloadFailed() {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange){
					ipChange.ipc$dispatch("d654fd2b", new Object[]{this});
					return;
				}
				MilavanLog.e("SubDownloadFileManager","download failure: " + DOWNLOAD_URL);
				FileUtils.deleteDirectory(modelDir);
			}
		});
	}

	private void scanModelFiles(final String filePath){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			ipChange.ipc$dispatch("8469ec95", new Object[]{this, filePath});
			return;
		}
		modelFilePaths = FileUtils.getSubFilePath(filePath , new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				IpChange ipChange2 = $ipChange;
				if (ipChange2 instanceof IpChange){
					return ((Boolean) ipChange2.ipc$dispatch("50e018ca", new Object[]{this, pathname})).booleanValue();
				}
				return !(pathname == null || TextUtils.isEmpty(pathname.getName())) &&
						(pathname.getName().endsWith("xnntflite")
								|| pathname.getName().endsWith("txt")
								|| pathname.getName().endsWith("json"));
			}
		});
	}

	public boolean isReady(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return ((Boolean) ipChange.ipc$dispatch("d2786c79", new Object[]{this})).booleanValue();
		}
		return modelFilePaths != null ;
	}

	private boolean checkIsInit(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return ((Boolean) ipChange.ipc$dispatch("2866a00d", new Object[]{this})).booleanValue();
		}
		if(modelFilePaths == null ){
			return false;
		} else {
			try {
				// Init runs on every recognition call, so a recognizeIfReady call runs it twice:
				// here and again inside recognizeFrame. Any exception is printed and treated as
				// not initialized.
				return ocr.init("demo", "", modelFilePaths, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
	public List<OCR.Result> recognizeIfReady(Bitmap bitmap){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return (List) ipChange.ipc$dispatch("ab5a4ec9", new Object[]{this, bitmap});
		}
		// The flag is reset first, so a null bitmap or a failed init leaves it false; a null
		// result with the flag true came from ocr.run itself. Unlike recognize, this method does
		// not catch exceptions from ocr.run.
		lastRunInitialized = false ;
		List<OCR.Result> results = null;
		if(bitmap == null ){
			return null;
		}
		if(!checkIsInit()){
			return null ;
		}
		lastRunInitialized = true;
		results = recognizeFrame(toARGBFrame(bitmap),null, 0,null);
		return results ;
	}
	public boolean lastRunInitialized = false;

	@Override
	public List<OCR.Result> recognize(Bitmap bitmap){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return (List) ipChange.ipc$dispatch("5a4c736e", new Object[]{this, bitmap});
		}
		if(bitmap == null ){
			return null;
		}
		try {
			// Any Throwable from the conversion or from ocr.run is printed and turned into null,
			// so null covers a missing bitmap, a missing model, a failed init and a crash alike.
			return recognizeFrame(toARGBFrame(bitmap),null, 0,null);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
	public List<OCR.Result> recognizeFrame(AFrame frame, float[] aspectParams, int taskId, Map<String, Object> extraParams){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return (List) ipChange.ipc$dispatch("536dcaec", new Object[]{this, frame, aspectParams, Integer.valueOf(taskId), extraParams});
		}
		if(!checkIsInit()){
			return null;
		}
		List<OCR.Result> results = ocr.run(frame, aspectParams, taskId, extraParams);
		return results;
	}
	private ARGBFrame toARGBFrame(Bitmap bitmap){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return (ARGBFrame) ipChange.ipc$dispatch("404de5ec", new Object[]{this, bitmap});
		}
		ARGBFrame af = new ARGBFrame();
		af.width = bitmap.getWidth();
		af.height = bitmap.getHeight();
		// Holds one packed ARGB int per pixel, read row by row with a stride equal to the width; a
		// 640x480 bitmap gives 307200 ints.
		af.data = new int[af.width * af.height];
		bitmap.getPixels(af.data, 0 , af.width, 0, 0, af.width, af.height);
		return af;
	}

}

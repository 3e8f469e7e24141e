/*
 * Runs on-device OCR over ready-made frames with its own downloaded model, following the same
 * lifecycle as the bitmap decoder but with a separate archive and directory. A lazily built
 * singleton records the model file paths when the directory already holds files ending in
 * xnntflite, txt and json; downloadModel fetches the archive when it does not. recognizeFrame runs
 * ocr.init with those paths on each call, returns null when that fails, and otherwise hands the
 * frame to ocr.run. When $ipChange holds an IpChange, each method returns its ipc$dispatch result
 * instead.
 */
package com.milavan.wireless.ocr.mailno;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.taobao.milavan.util.MD5Util;
import com.milavan.wireless.utils.download.FileDownloadListener;
import com.milavan.wireless.utils.download.SubDownloadFileManager;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;

public class OCRFrameDecoder {
	public static transient volatile IpChange $ipChange;
	private final String TAG = OCRFrameDecoder.class.getSimpleName();
	private static final String DOWNLOAD_URL = "https://cdn.example/ch/android_assets/0.0.2/scan_frame_ocr_model.zip" ;
	/**
	 * Null until a successful scan; callers see a missing model only as a null result from
	 * recognizeFrame.
	 */
	private volatile String[] modelFilePaths = null;
	private volatile OCR ocr = new OCR();
	private static volatile OCRFrameDecoder instance;
	/**
	 * The directory name is the MD5 of this class's URL, which differs from the bitmap decoder's
	 * URL, so the two decoders keep their models in different directories.
	 */
	private final  String modelDir = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "downloadfile" + File.separator + MD5Util.getMD5Value(DOWNLOAD_URL) ;

	private OCRFrameDecoder() {
		if(checkModelFiles(modelDir)){
			scanModelFiles(modelDir);
		}
	}
	public static OCRFrameDecoder getInstance(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return (OCRFrameDecoder) ipChange.ipc$dispatch("15fc58b0", new Object[0]);
		}
		if(instance == null){
			//非阻塞读，阻塞写
			synchronized(OCRFrameDecoder.class){
				// Checked again under the lock so two threads that both saw null cannot each build
				// an instance; the volatile field makes the built object visible to other threads.
				if(instance == null){
					instance = new OCRFrameDecoder();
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
					// Needs at least three entries and at least one name ending in each of
					// xnntflite, txt and json. Suffixes carry no dot, so three .json files fail,
					// while model.xnntflite, a.txt and b.json pass.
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
		// Old content is cleared before the fetch. Paths are recorded on success only if the check
		// then passes, so a bad archive leaves modelFilePaths unchanged.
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
				// A failed download leaves no directory, so the next downloadModel call starts
				// from scratch.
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

	private boolean checkIsInit(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange){
			return ((Boolean) ipChange.ipc$dispatch("2866a00d", new Object[]{this})).booleanValue();
		}
		if(modelFilePaths == null ){
			return false;
		} else {
			try {
				// Init runs again on every recognizeFrame call; an exception is printed and
				// reported as not initialized.
				return ocr.init("demo", "", modelFilePaths, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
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
		// Exceptions from ocr.run are not caught here and reach the caller.
		List<OCR.Result> results = ocr.run(frame, aspectParams, taskId, extraParams);
		return results;
	}



}

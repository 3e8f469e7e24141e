/*
 * Prepares a local image for upload and queues it with the mtop file upload manager, reporting the
 * outcome to the UploadPhotoListener given to the constructor. uploadImage decodes the image at a
 * reduced sample size, re-encodes it as JPEG and rotates it to match its EXIF orientation. It then
 * writes the result to a per-instance cache file and queues that file under the public_tfs biz
 * code. The upload callbacks pass the result back with the original path and then delete the cache
 * file.
 */
package com.milavan.wireless.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class PicPathToUrlByCDN {

	UploadPhotoListener uploadPhotoListener;

	private UploadFileInfo fileInfo;

	private FileUploadBaseListener fileUploadBaseListener;
	private String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/milavan/"
			+ "uploadcache.nomedia";
	/**
	 * Chosen once per instance, so every upload made through the same instance writes, and later
	 * deletes, this one file.
	 */
	private String cacheImagePath = filepath + "/" + UUID.randomUUID()+ ".jpg";

	public PicPathToUrlByCDN(UploadPhotoListener uploadPhotoListener){
		this.uploadPhotoListener = uploadPhotoListener;
	}

	/**
	 * A blank path, or an image that cannot be decoded, fails at once through onUploadFailed and
	 * no task is queued; otherwise the result arrives later through the listener callbacks.
	 */
	public void uploadImage( final String path){
		if (StringUtil.isBlank(path)) {
			uploadPhotoListener.onUploadFailed("","","","");
		} else {
			fileInfo = new UploadFileInfo();
			Bitmap bitmap = getImage(path);
			if (null != bitmap) {
				fileInfo.setFilePath(saveMyBitmap(bitmap, path));
				fileInfo.setBizCode("public_tfs");
				fileUploadBaseListener = new DefaultFileUploadListener(){

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onProgress(int progress) {
						super.onProgress(progress);
					}

					@Override
					public void onFinish(UploadFileInfo uploadFileInfo, String data) {
						super.onFinish(uploadFileInfo, data);
						// Reports the upload response with the source path rather than the cache
						// path, then removes the cache file.
						uploadPhotoListener.onUploadSuccess(data,path);
						deleteCacheImage();
					}

					@Override
					public void onError(String code, String msg, String data) {
						super.onError(code, msg, data);
						uploadPhotoListener.onUploadFailed(path,code,msg,data);
						deleteCacheImage();
					}
				};
				FileUploadMgr.getInstance().addTask(fileInfo, fileUploadBaseListener);
			} else {
				uploadPhotoListener.onUploadFailed(path,"","","");
			}
		}
	}

	/**
	 * Writes bmp as JPEG at quality 100 to cacheImagePath, creating the cache directory first, and
	 * returns that file's absolute path. On any write error it closes the stream and returns
	 * fileName unchanged, so the unprocessed source image is uploaded instead.
	 */
	private String saveMyBitmap(Bitmap bmp, String fileName) {
		try {
			File file = new File(filepath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		File f = new File(cacheImagePath);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			FileUtil.slientClose(fOut);
			return fileName;
		}
		return f.getAbsolutePath();

	}

	/**
	 * 对图片进行降采样，节省内存，客户端本来图片就是需要降采样的，避免oom
	 *
	 * @param path
	 * @return bitmap
	 */
	private Bitmap getImage(final String path) {

		final BitmapFactory.Options options = new BitmapFactory.Options();

		// The first pass reads only the width and height into options, so the sample size can be
		// chosen before any pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inJustDecodeBounds = false;
		int be = 1;
		int w = options.outWidth;
		int h = options.outHeight;
		int NOMAL_WIDTH = 480;
		int NOMAL_HEIGHT = 800;
		// Example: 3000x4000 is over 480x800 pixels in area, taller than wide, so be =
		// (int)(4000/800 + 0.5) = 5. 1920x1080 gives (int)(1920/480 + 0.5) = 4. A square image
		// is scaled by its width.
		if (NOMAL_HEIGHT * NOMAL_WIDTH < w * h) {
			if ((w >= h && w > NOMAL_WIDTH)) {
				be = (int) (w / (float) (NOMAL_WIDTH) + 0.5);
			} else if (w < h && h > NOMAL_HEIGHT) {
				be = (int) (h / (float) NOMAL_HEIGHT + 0.5);
			}
			if (be <= 0) {
				be = 1;
			}
		} else {
			be = 1;
		}
		options.inSampleSize = be;

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

		// The second pass decodes with the sample size. Any exception while compressing or
		// rotating leaves newBitmap null, which uploadImage reports as a failure.
		Bitmap bmp = BitmapFactory.decodeFile(path, options);
		Bitmap newBitmap = null;
		try{
			//有些图片decode 出来时宽度和高度为0，压缩时就会失败
			newBitmap = compressImage(bmp, path);
		} catch(Exception e){

		}

		return newBitmap;
	}

	/**
	 * 对图片进行压缩
	 */
	private Bitmap compressImage(Bitmap image, String path) {
		// Round-trips the decoded bitmap through an in-memory JPEG at quality 80, then reads the
		// orientation from the source file's EXIF data; if the EXIF data cannot be read, the
		// re-encoded bitmap is returned unrotated.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			return bitmap;
		}
		int tag = ExifInterface.ORIENTATION_UNDEFINED;
		if (exif != null) {
			tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		}
		int angle = 0;
		// Only the three rotation tags are handled; mirrored orientations and a missing tag (read
		// as 0) leave the image as decoded.
		switch (tag) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			default:
				angle = 0;
				break;
		}
		Matrix matrix = new Matrix();
		if (0 != angle) {
			matrix.postRotate(angle);
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // 旋转图片
			return bitmap2;
		}
		return bitmap;
	}

	/**
	 * Called from both upload callbacks; it removes only cacheImagePath, never the source file,
	 * and does nothing if that file was never written.
	 */
	final void deleteCacheImage() {
		try {
			File file = new File(cacheImagePath);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

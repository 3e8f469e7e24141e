/*
 * Gives one shared entry point for decoding APNG and plain images into drawables or callbacks, and
 * it only works after init has run. init keeps the application context, installs ApngDecoder in
 * DecodeEngine, and applies the decode config held by PhenixManager. Each loadDrawable overload
 * decodes a raw resource, stream or file path. It then turns the result into a BitmapDrawable for
 * a still image or an ApngDrawable for an animation. Each loadAsync overload decodes the same way
 * and reports through a DecodeCallback. Failures are logged and come back as null or as
 * transferFail.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.Log;
import android.util.TypedValue;

import com.taobao.pexode.PexodeOptions;

import java.io.InputStream;

/**
 * apng加载，渲染接口
 */
public class ApngLoader {

	/**
	 * Set once by init. isInitialized treats null as "not initialised", so every load entry point
	 * refuses to work until init has stored a context.
	 */
	private Context mContext;
	private final String TAG=getClass().getSimpleName();
	
	private  static  ApngLoader instance;

	private ApngLoader(){
	}

	public static synchronized ApngLoader getInstance() {
		if(instance==null){
			instance=new ApngLoader();
		}
		return instance;
	}


	/**
	 * Only the first context is kept, but the decoder install, config apply and prepare steps run
	 * again on every call. PhenixManager is initialised here too, so its decode config can be
	 * built from the same application context.
	 */
	public synchronized ApngLoader init(Context context){
		if(mContext==null){
			mContext=context.getApplicationContext();
		}
		DecodeEngine.installDecoder(new ApngDecoder());
		DecodeEngine.applyConfig(PhenixManager.getInstance().init(mContext).getDecodeConfig().build());
		DecodeEngine.prepare(mContext);
		return this;
	}


	public Drawable loadDrawable(@RawRes int resId){
		return loadDrawable(resId,(DecodeOptions)null);
	}

	/**
	 * Returns null when init has not run, when decoding throws, or when the result has neither a
	 * bitmap nor an animation. bitmapOptions are only used for animated results, where they go to
	 * ApngDrawable.
	 */
	public Drawable loadDrawable(@RawRes int resId,DecodeOptions options){
		if(!isInitialized()){
			Log.w(TAG,"Apng not init,call Apng.getInstance().init(contect) first");
			return null;
		}
		try{
			// A fresh TypedValue is supplied as the holder Resources needs to describe the raw
			// resource being opened.
			InputStream inputStream=mContext.getResources().openRawResource(resId,new TypedValue());
			DecodedImage decodedImage=DecodeEngine.decode(inputStream,toPexodeOptions(options));
			return toDrawable(decodedImage,toBitmapOptions(options));
		}catch (Exception e){
			Log.e(TAG,"load animate drawable error",e);
		}
		return null;
	}


	public Drawable loadDrawable(@NonNull InputStream stream){
		return loadDrawable(stream,(DecodeOptions)null);
	}

	/**
	 * Only the PexodeOptions part of options reaches the decoder here, and the drawable is built
	 * without bitmap options.
	 */
	public Drawable loadDrawable(@NonNull InputStream stream,DecodeOptions options) {
		if (!isInitialized()) {
			Log.w(TAG,"Apng not init,call Apng.getInstance().init(contect) first");
			return null;
		}
		try{
			DecodedImage decodedImage=DecodeEngine.decode(stream,toPexodeOptions(options));
			return toDrawable(decodedImage);
		}catch (Exception e){
			Log.e(TAG,"load animate drawable error",e);
		}
		return null;
	}

	public Drawable loadDrawable(@NonNull String path){
		return loadDrawable(path,null);
	}

	public Drawable loadDrawable(@NonNull String path,DecodeOptions options){
		if(!isInitialized()){
			Log.w(TAG,"Apng not init,call Apng.getInstance().init(contect) first");
			return null;
		}
		try{
			DecodedImage decodedImage=DecodeEngine.decode(path,toPexodeOptions(options));
			return toDrawable(decodedImage,toBitmapOptions(options));
		}catch (Exception e){
			Log.e(TAG,"load animate drawable error",e);
		}
		return null;
	}

	/**
	 * An animatedImage always wins: a result with both fields set becomes an ApngDrawable. Only a
	 * bitmap-only result becomes a BitmapDrawable built with the application resources.
	 */
	private Drawable toDrawable(DecodedImage decodedImage){
		Drawable drawable = null;
		if(decodedImage == null || (decodedImage.bitmap == null && decodedImage.animatedImage == null)){
			Log.w(TAG,"decode apng error,the result is null");
		}else {
			// png
			if (decodedImage.animatedImage == null) {
				drawable = new BitmapDrawable(mContext.getResources(),decodedImage.bitmap);
			} else {
				drawable = new ApngDrawable(decodedImage.animatedImage);
			}
		}
		return drawable;
	}

	/**
	 * Same choice as the overload above, except that options (possibly null) are passed to
	 * ApngDrawable for animated results.
	 */
	private Drawable toDrawable(DecodedImage decodedImage,BitmapFactory.Options options){
		Drawable drawable= null;
		if(decodedImage == null || (decodedImage.bitmap == null && decodedImage.animatedImage == null)){
			Log.w(TAG,"decode apng error,the result is null");
		}else {
			// png
			if (decodedImage.animatedImage == null) {
				drawable = new BitmapDrawable(mContext.getResources(),decodedImage.bitmap);
			} else {
				drawable = new ApngDrawable(decodedImage.animatedImage,options);
			}
		}
		return drawable;
	}

	/**
	 * callback must not be null. An animated result is handed to
	 * AnimatedImageLoader.decodeAndTransfer. A still image is reported as a one-element bitmap
	 * array with null durations and flag 0.
	 */
	private void notifyDecoded(DecodedImage decodedImage,DecodeCallback callback){
		if (decodedImage == null || (decodedImage.bitmap == null && decodedImage.animatedImage == null)) {
			Log.w(TAG,"decode apng error,the result is null");
			callback.transferFail();
		} else if(decodedImage.animatedImage != null){
			AnimatedImageLoader.decodeAndTransfer(decodedImage.animatedImage,callback);
		} else{
			callback.transferSuccess(new Bitmap[]{decodedImage.bitmap}, null, 0);
		}
	}

	public void loadAsync(@RawRes int resId,DecodeCallback callback){
		loadAsync(resId,null,callback);
	}

	/**
	 * Decoding runs on the calling thread before the callback is invoked. An uninitialised loader
	 * or any exception leads to transferFail.
	 */
	public void loadAsync(@RawRes int resId,DecodeOptions options,DecodeCallback callback){
		if(!isInitialized()){
			Log.w(TAG,"Apng not init,call Apng.getInstance().init(contect) first");
			callback.transferFail();
			return;
		}
		try{
			InputStream inputStream=mContext.getResources().openRawResource(resId,new TypedValue());
			DecodedImage decodedImage=DecodeEngine.decode(inputStream,toPexodeOptions(options));
			notifyDecoded(decodedImage, callback);
		}catch (Exception e){
			callback.transferFail();
			Log.e(TAG,"load animate drawable error",e);
		}
	}


	public void loadAsync(@NonNull InputStream stream, DecodeCallback callback) {
		loadAsync(stream,null,callback);
	}

	public void loadAsync(@NonNull InputStream stream,DecodeOptions options, DecodeCallback callback) {
		if (!isInitialized()) {
			Log.w(TAG,"Apng not init,call Apng.getInstance().init(contect) first");
			callback.transferFail();
			return;
		}
		try{
			DecodedImage decodedImage=DecodeEngine.decode(stream,toPexodeOptions(options));
			notifyDecoded(decodedImage, callback);
		}catch (Exception e){
			callback.transferFail();
			Log.e(TAG,"load animate drawable error",e);
		}
	}

	private boolean isInitialized(){
		if(mContext==null){
			Log.e(TAG,"apng context not inited in init()");
			return false;
		}
		return true;
	}

	@NonNull
	private PexodeOptions toPexodeOptions(DecodeOptions options){
		if(options==null||options.pexodeOptions==null){
			return new PexodeOptions();
		}else{
			return options.pexodeOptions;
		}
	}

	/**
	 * Returns null when options is null; otherwise returns options.bitmapOptions, which may itself
	 * be null.
	 */
	private BitmapFactory.Options toBitmapOptions(DecodeOptions options){
		if(options == null){
			return null;
		}
		return options.bitmapOptions;
	}
}

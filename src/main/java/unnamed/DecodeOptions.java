/*
 * Pairs decoder options with BitmapFactory options; ApngLoader accepts either being null.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.taobao.pexode.PexodeOptions;

public class DecodeOptions {

	public PexodeOptions pexodeOptions;
	public BitmapFactory.Options bitmapOptions;

	public DecodeOptions(PexodeOptions opt1,BitmapFactory.Options opt2){
		pexodeOptions=opt1;
		bitmapOptions=opt2;
	}
}

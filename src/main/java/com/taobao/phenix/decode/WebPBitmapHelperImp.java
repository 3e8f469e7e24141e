package com.taobao.phenix.decode;

import com.taobao.tao.imagepool.utility.IBitmapHelper;

/**
 * Implementation of IBitmapHelper for WebP
 */
public class WebPBitmapHelperImp implements IBitmapHelper {
}

/*
 * An image view that, on destroy, cancels a pending image load kept in its tag and releases the
 * drawable it holds. setImageDrawable keeps a ReleasableBitmapDrawable only when the config switch
 * reads "true". Both destroy and the next setImageDrawable release the previously kept drawable
 * first, so at most one is held at a time.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.ui.view.WXImageView;

import unnamed.WeexAdapterRegistry;

public class AliWXImageView extends WXImageView implements Destroyable {

  public AliWXImageView(Context context) {
    super(context);
  }

    @Override
  public void destroy() {
    try{
      if(getTag() instanceof PhenixTicket){
        ((PhenixTicket) getTag()).cancel();
      }
    }catch (Throwable e){
      e.printStackTrace();
    }
    releaseDrawable();
  }

    private ReleasableBitmapDrawable releasableDrawable;

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // The old drawable is released before the new one is attached, even when the new one will
        // not be kept.
        releaseDrawable();
        super.setImageDrawable(drawable);

        if (drawable instanceof ReleasableBitmapDrawable) {
            String allowActiveRelease = WeexAdapterRegistry.getInstance().getConfigAdapter().getConfig("android_aliweex_image_release", "allow_active_release", "");
            // Any value other than exactly "true", including a missing key that returns the empty
            // default, leaves the drawable untracked, so this view never releases it.
            if(!TextUtils.isEmpty(allowActiveRelease)&&TextUtils.equals("true", allowActiveRelease)){
                releasableDrawable = (ReleasableBitmapDrawable) drawable;
            }
        }
    }

    private void releaseDrawable(){
        if(releasableDrawable != null){
            releasableDrawable.release();
            releasableDrawable = null;
        }
    }
}

/*
 * Implements a clickable entry tile, inflated from a subclass layout, that setView fills from one
 * GenerateViewConfig: it stores the flags, key, URL and params, sets the title, subtitle and icon,
 * and shows or hides a "new" marker. The marker's visibility comes from a per-key boolean in
 * SharedPreUtils. A click records timing for three specific destinations, reports the key and a
 * statistics prefix plus the position, and notifies the optional listener. It then clears the
 * stored marker flag, and navigates either to a web view or through Router with extras parsed from
 * params. When the tile needs login and the user is logged out, navigation waits for a login
 * success callback.
 */
package com.milavan.wireless.utils.config.layout.item;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.color.StringToColorUtils;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfig;
import com.milavan.wireless.widget.view.HighLightImageView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.CtrlClickTracker;
import unnamed.LoginListener;
import unnamed.LoginManager;
import unnamed.ResourceIds;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;

/**
 * Subclasses provide getLayoutId, BindViewsById, customizeRowSingleItem and getStatisticsInfo. The
 * first two run from the base constructor, before any subclass field initializers, so they must
 * not rely on subclass fields.
 */
public abstract class BaseConfigEnterItemView extends LinearLayout {

    /**
     * Compared with startsWith, so an icon URL such as "home_enter_config/a.png" is opened from
     * the assets folder under exactly that path.
     */
    public static final String LOCAL_ICON_PATH = "home_enter_config/";  //一个常量，表示，如果图标url以此开始，表示图标使用assets文件夹下的

    public static final String ITEM_KEY_SENDPACKAGE = "sendpackage";//常量，表示，寄包

    protected TextView mTitle;
    protected TextView mSubTitle;
    protected HighLightImageView mIconView;
    protected View mRemindView;
    /**
     * These fields are set by setView and read later by the click handling, so a click before
     * setView sees false flags and null key, URL and params.
     */
    protected boolean isH5 = false;
    protected boolean needRemind = false;
    protected String detinationUrl;
    protected String key;
    protected String params;
    protected boolean needLogin;
    protected LinearLayout titleLayout;

    //该条目的位置，默认为0
    protected int mPosition = 0;

    {
        mPosition = 0;
    }

    /**
     * mPosition is assigned after inflation finishes, so the layout-binding hooks still see the
     * default 0 during construction.
     */
    public BaseConfigEnterItemView(Context context, int position) {
        this(context, null);
        this.mPosition = position;
    }

    public BaseConfigEnterItemView(Context context) {
        this(context, null);
    }

    public BaseConfigEnterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseConfigEnterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    /**
     * The layout is inflated with this view as its parent, so BindViewsById can look up the child
     * ids directly on this view.
     */
    private void inflateLayout() {
        setClickable(true);
        View contentView = inflate(getContext(), getLayoutId(), this);
        BindViewsById(contentView);
    }

    /**
     * @param config      条目配置，其中url为启动路由的url，isH5为true时打开h5页面，否则打开本地页面
     * @param singleInRow 是否是一行里只有一个的情况
     */
    public void setView(GenerateViewConfig config, boolean singleInRow) {
        // Only the text "true", in any letter case, enables a flag; null or any other value leaves
        // it false.
        this.isH5 = "true".equalsIgnoreCase(config.getIsH5());
        this.key = config.getKey();
        this.detinationUrl = config.getUrl();
        this.needLogin = "true".equalsIgnoreCase(config.getNeedLogin());
        this.needRemind = "true".equalsIgnoreCase(config.getNeedRemind());
        this.params = config.getParams();

        if (mTitle != null) {
            mTitle.setText(config.getTitle());
            // An empty titleColor keeps whatever color the inflated layout defines.
            if (!StringUtil.isEmpty(config.getTitleColor())) {
                mTitle.setTextColor(StringToColorUtils.getColor(config.getTitleColor()));
            }
        }
        if (mSubTitle != null) {
            mSubTitle.setText(config.getSubTitle());
        }
        String iconUrl = config.getIconUrl();
        // A null icon URL leaves the icon untouched, while an empty one still reaches the
        // placeholder branch below.
        if (mIconView != null && iconUrl != null) {
            if (iconUrl.startsWith(LOCAL_ICON_PATH)) {
                //icon的来源为asset
                setIconFromAsset(getContext(), mIconView, iconUrl);
            } else {
                //默认占位图
                /*
                    通过URL获取图片，需要一个默认图片占位
                    开发人员需根据key值写死默认图
                 */
                int defaultIconResId = ResourceIds.drawable.send_package;
                if (ITEM_KEY_SENDPACKAGE.equals(key)) {
                    defaultIconResId = ResourceIds.drawable.send_package;
                }
                if ("mypackage".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.my_packages;
                }
                if ("timemachine".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.time_machine;
                }
                if ("bindphone".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.bind_mobile;
                }
                if ("importpackage".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.import_package;
                }
                if ("bar_importpackage".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.bar_importpackage_icon;
                }
                if ("bar_integral".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.bar_integral_icon;
                }
                if ("bar_messagebox".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.bar_message_icon;
                }
                if ("bar_delivery".equals(key)) {
                    defaultIconResId = ResourceIds.drawable.bar_active_icon;
                }

                // With no URL, the placeholder is set as the background; otherwise showImage loads
                // the URL and shows defaultIconResId in the meantime.
                if (TextUtils.isEmpty(iconUrl)) {
                    mIconView.setBackgroundResource(defaultIconResId);
                } else {
                    mIconView.showImage(iconUrl, false, defaultIconResId);
                }
            }
        }
        if (mRemindView != null) {  //new提醒
            if (this.needRemind) {
                /**
                 * 1：当needRemind为true时，需要从本地获取要不要显示new提醒；
                 * 2：当needRemind为false时，需要写死不显示new小红点
                 */
                String remindCacheKey = getRemindCacheKey(key);
                // The stored value defaults to true, so a tile with needRemind shows its marker
                // until its first click writes false under the same key.
                boolean shouldRemind = SharedPreUtils.getInstance().getBooleanStorage(remindCacheKey, true);
                mRemindView.setVisibility(shouldRemind ? VISIBLE : INVISIBLE);
            } else {
                mRemindView.setVisibility(INVISIBLE);
            }
        }
        // Each setView call replaces the previous listener, so a reused tile only acts on its
        // latest config.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only these three destinations start a timing record; any other URL goes straight
                // to onItemClick.
                if ("http://app.example/sendpackageportal".equals(detinationUrl)) {
                    AnalyticsTracker.Timing.record("responseTime","sendExpress","totalTime");
                } else if ("http://app.example/package_list".equals(detinationUrl)) {
                    AnalyticsTracker.Timing.record("responseTime","queryPackageList","totalTime");
                } else if ("http://app.example/query_package_pro".equals(detinationUrl)) {
                    AnalyticsTracker.Timing.record("responseTime","queryExpress","totalTime");
                }

                onItemClick();
            }
        });
		// Runs last, so subclass styling overrides the text and icon settings applied above.
		if (singleInRow) {
			customizeRowSingleItem();
        }
    }



	abstract void customizeRowSingleItem();

	/**
	 * Public, so code can trigger the full click flow without a touch event; the steps run in the
	 * same order as a real click.
	 */
	public void onItemClick() {
		//CTRL
		if(!TextUtils.isEmpty(key)){
            CtrlClickTracker.trackItemClick(key);
		}
        // The position is appended to the subclass prefix, for example prefix "p.1." and position
        // 2 give "p.1.2".
        CtrlClickTracker.updateSpmUrl(getStatisticsInfo() + mPosition);
		if (mListener != null) {
			mListener.onClick();
		}
		// The flag is cleared on every click, even when needRemind is false, and a null key
		// produces the stored key "null_show_remind_config".
		String remindCacheKey = getRemindCacheKey(key);
        SharedPreUtils.getInstance().saveStorage(remindCacheKey, false);
        if(mRemindView != null){
            mRemindView.setVisibility(INVISIBLE);
        }
		if(needLogin && (!RuntimeUtils.isLogin())){
			// The listener is registered before login starts, so a login success reported during
			// RuntimeUtils.login still reaches it; on failure nothing navigates.
			LoginManager.getInstance().addLoginListener(new LoginListener(){

				@Override
				public void onLoginOK(LoginManager loginManager) {
					clickToNav();
				}

				@Override
				public void onLoginFailed(LoginManager loginManager) {
				}
				
			});
			RuntimeUtils.login();
		}else {
			clickToNav();
		}
	}

	/**
	 * Both Router branches call setTransition(0, 0) for the send-package key before toUri, so that
	 * the transition setting applies to this navigation.
	 */
	private void clickToNav() {
		if (isH5) {
			String topTitle = getResources().getString(
					ResourceIds.string.app_name);
			if (mTitle != null) {
				String h5Title = mTitle.getText().toString();
			}
			WVNavhelper.gotoWVWebView(getContext(), detinationUrl);
		} else {
			Bundle extras = parseExtraBundle();
			// Null extras mean params was empty or parsing failed before the Bundle was created,
			// and navigation then goes ahead without extras.
			if (extras != null) {
				Router route = Router.from(getContext()).withExtras(extras);
				if (ITEM_KEY_SENDPACKAGE.equals(key)) {
					Router.setTransition(0, 0);
				}
				route.toUri(detinationUrl);
			} else {
				Router route = Router.from(getContext());
				if (ITEM_KEY_SENDPACKAGE.equals(key)) {
					Router.setTransition(0, 0);
				}
				route.toUri(detinationUrl);
			}
		}
	}

	/**
	 * 把"k1=v1,k2=true"解析成一个Bundle返回
	 */
	private Bundle parseExtraBundle() {
		Bundle bundle = null;
		if(!TextUtils.isEmpty(params)){
			try {
				Map<String, String> map = new HashMap<String, String>();
				String[] kvs = params.split(",");
				for(String kv : kvs){
					if(!TextUtils.isEmpty(kv)){
						String[] kvsArr = kv.split("=");
						if(kvsArr.length == 2){
							// For a repeated name, the later pair overwrites the earlier one in
							// the map, so only one value per name reaches the Bundle.
							map.put(kvsArr[0], kvsArr[1]);
						}
					}
				}
				bundle = new Bundle();	
				for(Map.Entry<String, String> entry : map.entrySet()){
					String value = entry.getValue();
					// Boolean.valueOf ignores letter case, so "FALSE" is stored as a boolean false
					// rather than a string.
					if(isBooleanValue(value)){
						bundle.putBoolean(entry.getKey(), Boolean.valueOf(value));
					}else{
						bundle.putString(entry.getKey(), entry.getValue());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return bundle;
	}
	
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
 

    /**
     * The URL is used directly as the asset path; a missing file or an undecodable image leaves
     * the current image, and errors are only logged.
     */
    private void setIconFromAsset(Context context, ImageView imageView, String lockIconUrl) {
        AssetManager assets = context.getAssets();
        try {
            if (!StringUtil.isEmpty(lockIconUrl)) {
                InputStream is = assets.open(lockIconUrl);
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                } finally {
                    // The finally block closes the stream even when decoding throws.
                    is.close();
                }
            }
        } catch (Exception e) {
            Log.e("homeapp", "获取asset图片失败:" + e.toString());
        }
    }

	private boolean isBooleanValue(String value) {
		return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
	}
	
	/**
	 * For example, the key "mypackage" maps to "mypackage_show_remind_config"; both setView and
	 * onItemClick must use this form for the marker state to persist.
	 */
	private String getRemindCacheKey(String key){
		return  key + "_show_remind_config";
	}


    /**
     * 返回条目的布局资源id
     */
    abstract int getLayoutId();

    /**
     * 负责绑定各控件
     */
    abstract void BindViewsById(View contentView);

    /**
     * The returned prefix is joined directly to mPosition, so it should end with its own
     * separator.
     */
    protected abstract String getStatisticsInfo();

    public String getKey() {
        return key;
    }

    //--------------------------------------------
    protected OnConfigEnterItemClickListener mListener;

    public HighLightImageView getIconView() {
        return mIconView;
    }

    public View getRedpointView() {
        return mRemindView;
    }

    public void setOnItemClickListener(OnConfigEnterItemClickListener listener) {
        this.mListener = listener;
    }

}

/*
 * Binds a folded package entry to a card view. initViews inflates the layout and caches its child
 * views. setItemInfo then takes a FoldingPackagesItemDTO and sets padding, click handling, count
 * text, corner radius, backgrounds and margins. It fills the image and text slots from the first
 * entry of the item's list. Images load asynchronously through ImageLoaderFacade, and each
 * callback posts its view change through UIThreadUtil, falling back to bundled default drawables.
 * Most methods first hand the call to $ipChange when that field holds an instance, and skip their
 * own body.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.FoldingPackagesItemDTO;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.b;

import java.util.List;

import unnamed.StatisticsTracker;

public class FoldingSinglePackageView extends BasePackageView {
    /**
     * When this holds an instance, each guarded method forwards its receiver and arguments to it
     * under a fixed string key and returns without running its own body; while it is null the
     * local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private RelativeLayout packageInfoArea;

    private ImageView packageImage;
    private ImageView packageMarkImage;
    private TextView packageImageLabel;


    private TextView r1c1Text;
    private TextView r1c2Text;
    private LinearLayout firstLine;
    private TextView r2Text;

    private LinearLayout rightLayout;
    private TextView countView;


    private CardView imageCard;

    /**
     * Typeface for the second column of row one, created from an asset on first use in
     * bindR1Labels and reused by every later bind of this view.
     */
    private Typeface mAuthCodeTypeface;

    /**
     * Static accessor that the anonymous image-load callbacks below use to reach the private image
     * view of the enclosing instance; getPackageMarkImage plays the same role for the mark view.
     */
    public static ImageView getPackageImage(FoldingSinglePackageView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView) ipChange.ipc$dispatch("c9b03df2", new Object[]{view});
        }
        return view.packageImage;
    }

    public static ImageView getPackageMarkImage(FoldingSinglePackageView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView) ipChange.ipc$dispatch("920e6291", new Object[]{view});
        }
        return view.packageMarkImage;
    }

    /**
     * The shorter constructors pass down to the three-argument one, supplying null attributes and
     * a zero default style.
     */
    public FoldingSinglePackageView(Context context) {
        this(context, null);
    }

    public FoldingSinglePackageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldingSinglePackageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with attachToRoot true, so its root becomes a child of this view, and
     * caches each child the bind methods write to; those fields stay null until this has run.
     */
    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.folding_package_single_item, this, true);
        packageInfoArea = (RelativeLayout) findViewById(R.id.folding_package_info_area);
        imageCard = (CardView) findViewById(R.id.folding_package_info_item_image_layout);
        packageImage = (ImageView) findViewById(R.id.folding_package_info_image);
        packageImageLabel = (TextView) findViewById(R.id.folding_package_info_image_label);
        packageMarkImage = (ImageView) findViewById(R.id.folding_package_info_image_top_label);


        firstLine = (LinearLayout) findViewById(R.id.folding_package_first_line);
        r1c1Text = (TextView) findViewById(R.id.folding_package_info_item_r1_c1);
        r1c2Text = (TextView) findViewById(R.id.folding_package_info_item_r1_c2);
        r2Text = (TextView) findViewById(R.id.folding_package_info_item_r2);

        rightLayout = (LinearLayout) findViewById(R.id.folding_package_right_layout);
        countView = (TextView) findViewById(R.id.folding_package_right_layout_tv_count);

    }

    /**
     * A model that is not a FoldingPackagesItemDTO, null included, hides the whole view with GONE
     * and binds nothing. Otherwise the view is made visible again, which undoes a GONE left by an
     * earlier bind of a reused view.
     */
    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, basePackageModel});
            return;
        }

        if (!(basePackageModel instanceof FoldingPackagesItemDTO)) {
            setVisibility(View.GONE);
            return;
        }
        final FoldingPackagesItemDTO packagesItemDTO = (FoldingPackagesItemDTO) basePackageModel;
        setVisibility(View.VISIBLE);
        applyPadding(packagesItemDTO);
        // A click anywhere on the info area goes to a ButtonClickListener built from the
        // presenter, this view's mark and the item's buttonMark.
        packageInfoArea.setOnClickListener(new BasePackageView.ButtonClickListener(mPresenter, mark, packagesItemDTO.buttonMark));
        countView.setText(packagesItemDTO.countText);
        // Corner radius is 10 dp for the old style and 12 dp when newStyle is set.
        float radiusDp = 10.0F;
        if (packagesItemDTO.newStyle) {
            radiusDp = 12.0F;
        }
        setRadius(radiusDp);
        // The background is built from the item's stroke color, shadowType and backgroundStyle;
        // setShadowBackground then builds another from the same inputs for the first child.
        Drawable backgroundColor = backgroundBuilder
                .withStrokeColor(packagesItemDTO.backgroundStrokeColor).buildBackground(getContext(), packagesItemDTO.shadowType, packagesItemDTO.backgroundStyle);
        packageInfoArea.setBackground(backgroundColor);
        setShadowBackground(packagesItemDTO);
        List<PackageInfoDTO> ownerPackageInfoDTOList = packagesItemDTO.items;
        // A null or empty items list clears the image and labels that an earlier bind put there.
        if (ownerPackageInfoDTOList != null && ownerPackageInfoDTOList.size() > 0) {
            // Only the first entry is bound; any further entries in the list are not read by this
            // view.
            PackageInfoDTO packageInfoDTOItem = ownerPackageInfoDTOList.get(0);
            bindPackageImages(packageInfoDTOItem);
            bindR1Labels(packageInfoDTOItem);
            bindR2Label(packageInfoDTOItem);
        } else {
            packageImage.setImageDrawable(null);
            packageImageLabel.setVisibility(View.GONE);
            packageMarkImage.setVisibility(View.GONE);
            r1c1Text.setVisibility(View.GONE);
            r1c2Text.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the second row's space reserved, the same as
            // bindR2Label does for a missing label.
            r2Text.setVisibility(View.INVISIBLE);
        }
        // The display event is sent on each bind whose utArgs is non-null, so rebinding a view
        // reports it again.
        if (packagesItemDTO.utArgs != null) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "package_fold_display", packagesItemDTO.utArgs);
        }
    }

    /**
     * Pads the info area by 10 dp converted to pixels on top and bottom. With smallMarginTop the
     * top padding is 0 instead, and a null DTO takes the full-padding branch.
     */
    private void applyPadding(final FoldingPackagesItemDTO packagesItemDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("daf1b4a0", new Object[]{this, packagesItemDTO});
            return;
        }

        int cardPadding = DensityUtil.dip2px(mContext, 10f);
        if (packagesItemDTO != null && packagesItemDTO.smallMarginTop) {
            packageInfoArea.setPadding(0, 0, 0, cardPadding);
        } else {
            packageInfoArea.setPadding(0, cardPadding, 0, cardPadding);
        }
    }

    /**
     * Starts the async loads for the main and mark images and sets the image's text label
     * directly. newStyle is copied into a final local so the mark callbacks can read it after this
     * method returns.
     */
    private void bindPackageImages(final PackageInfoDTO packageInfoDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d8589f3", new Object[]{this, packageInfoDTO});
            return;
        }

        final boolean newStyle = packageInfoDTO.newStyle;
        if (!TextUtils.isEmpty(packageInfoDTO.packageImageUrl)) {
            // The requested size is 60 dp square in pixels. It is passed with the raw URL to b.a,
            // and the returned string is both the URL loaded and the value each completion is
            // compared against.
            int imgSize = DensityUtil.dp2px(mContext, 60.0F);
            final String url = b.a(packageInfoDTO.packageImageUrl,
                    imgSize,
                    imgSize,
                    null);
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                    } else if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(s) && url.equals(s)) {
                        MilavanLog.i(TAG, "\u5305\u88f9\u52a0\u8f7d\u56fe\u7247\u6b63\u5e38");
                        // View changes are posted through UIThreadUtil.runOnUiThread rather than
                        // made directly inside the loader callback.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    getPackageImage(FoldingSinglePackageView.this).setImageBitmap(bitmap);
                                }
                            }
                        });
                    } else {
                        // The log line records three flags: bitmap missing or recycled, reported
                        // URL empty, and URL mismatch; equals XOR true is the negation of equals.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("\u5305\u88f9\u56fe\u7247\u52a0\u8f7d\u51fa\u9519\uff1a");
                        stringBuilder.append("bitmap\u4e3anull\u6216\u88ab\u56de\u6536\uff1a");
                        boolean z = bitmap == null || bitmap.isRecycled();
                        stringBuilder.append(z);
                        stringBuilder.append(",");
                        stringBuilder.append("s\u4e3a\u7a7a:");
                        stringBuilder.append(TextUtils.isEmpty(s));
                        stringBuilder.append(",");
                        stringBuilder.append("\u5f53\u524durl\u4e0e\u52a0\u8f7d\u7684url\u4e0d\u540c:");
                        stringBuilder.append(url.equals(s) ^ true);
                        MilavanLog.i(FoldingSinglePackageView.this.TAG, stringBuilder.toString());
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    getPackageImage(FoldingSinglePackageView.this).setImageResource(R.drawable.package_list_package_default_icon);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(final Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, th});
                    } else {
                        // On failure, the throwable's message is logged inside the posted runnable
                        // and the default package icon is set.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                MilavanLog.i(TAG, "\u5305\u88f9\u52a0\u8f7d\u56fe\u7247filed\uff1a" + th.getMessage());
                                getPackageImage(FoldingSinglePackageView.this).setImageResource(R.drawable.package_list_package_default_icon);
                            }
                        });
                    }
                }
            });
        } else {
            // With no URL no load starts, and the default icon is posted, which also replaces any
            // bitmap a previous bind left in the view.
            MilavanLog.i(TAG, "\u5305\u88f9\u56fe\u7247url\u4e3a\u7a7a");
            UIThreadUtil.runOnUiThread(new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        getPackageImage(FoldingSinglePackageView.this).setImageResource(R.drawable.package_list_package_default_icon);
                    }
                }
            });
        }

        // The label becomes visible whenever its object exists, even if its text is null or empty.
        if (packageInfoDTO.packageImageDescLabel != null) {
            PackageLabelItem labelItem = packageInfoDTO.packageImageDescLabel;
            packageImageLabel.setVisibility(View.VISIBLE);
            packageImageLabel.setText(labelItem.text);
        } else {
            packageImageLabel.setVisibility(View.GONE);
        }

        // The mark is made visible and both its drawable and background are cleared before
        // loading, so a mark from a previous bind doesn't show while the new one loads.
        if (!TextUtils.isEmpty(packageInfoDTO.packageImageMarkUrl)) {
            packageMarkImage.setVisibility(View.VISIBLE);
            packageMarkImage.setImageDrawable(null);
            packageMarkImage.setBackground(null);
            ImageLoaderFacade.getInstance().loadImage(packageInfoDTO.packageImageMarkUrl, new ILoadCallback() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                    } else if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(s) || !packageInfoDTO.packageImageMarkUrl.equals(s)) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                if (newStyle) {
                                    getPackageMarkImage(FoldingSinglePackageView.this).setBackgroundResource(R.drawable.package_list_mark_default_icon_new_style);
                                } else {
                                    getPackageMarkImage(FoldingSinglePackageView.this).setBackgroundResource(R.drawable.package_list_mark_default_icon);
                                }
                            }
                        });
                    } else {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    // A usable bitmap goes in as the image; the background was
                                    // already cleared before the load began.
                                    getPackageMarkImage(FoldingSinglePackageView.this).setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, th});
                    } else {
                        // Failure uses the same newStyle-dependent default mark background as an
                        // unusable completion.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                if (newStyle) {
                                    getPackageMarkImage(FoldingSinglePackageView.this).setBackgroundResource(R.drawable.package_list_mark_default_icon_new_style);
                                } else {
                                    getPackageMarkImage(FoldingSinglePackageView.this).setBackgroundResource(R.drawable.package_list_mark_default_icon);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Without a mark URL the mark view is hidden and no load is started.
            packageMarkImage.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the item's background to the first child of this view and sets that child's margins
     * from shadowType and newStyle.
     */
    public void setShadowBackground(FoldingPackagesItemDTO modelItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a789baf", new Object[]{this, modelItem});
            return;
        }

        int top = 0;
        int bottom = 0;
        View cardInfoArea = getChildAt(0);
        Drawable backgroundColor = backgroundBuilder
                .withStrokeColor(modelItem.backgroundStrokeColor).buildBackground(getContext(), modelItem.shadowType, modelItem.backgroundStyle);
        cardInfoArea.setBackground(backgroundColor);
        // Only the edges named by shadowType get the item margin: "all" sets top and bottom,
        // "top-middle" only top, "middle-bottom" only bottom, and any other value leaves both at
        // 0. newStyle selects the new-style dimension. A null shadowType throws
        // NullPointerException in this string switch.
        switch (modelItem.shadowType) {
            case "all":
                top = (int) (modelItem.newStyle ? mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : mContext.getResources().getDimension(R.dimen.homepage_package_item_margin));
                bottom = (int) (modelItem.newStyle ? mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : mContext.getResources().getDimension(R.dimen.homepage_package_item_margin));
                break;
            case "top-middle":
                top = (int) (modelItem.newStyle ? mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : mContext.getResources().getDimension(R.dimen.homepage_package_item_margin));
                break;
            case "middle-bottom":
                bottom = (int) (modelItem.newStyle ? mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : mContext.getResources().getDimension(R.dimen.homepage_package_item_margin));
                break;
            default:
                break;
        }

        // A child with no layout params gets new ones, full width and 84 dp tall. Params of a type
        // other than LinearLayout.LayoutParams are left untouched, and no margins are applied.
        LinearLayout.LayoutParams layoutParams = null;
        if (cardInfoArea.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 84.0f));
        } else if (cardInfoArea.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) cardInfoArea.getLayoutParams();
        }

        if (null != layoutParams) {
            // Left and right margins always use the screen-edge dimension. Top and bottom take the
            // values chosen above, so rebinding with a different shadowType overwrites both.
            layoutParams.leftMargin = layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
            layoutParams.topMargin = top;
            layoutParams.bottomMargin = bottom;
            cardInfoArea.setLayoutParams(layoutParams);
        }
    }


    /**
     * Column one shows whenever its label object exists, even with empty text. Column two also
     * needs non-empty text and is drawn with the cached typeface.
     */
    private void bindR1Labels(final PackageInfoDTO packageInfoDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fb2a74", new Object[]{this, packageInfoDTO});
            return;
        }

        if (packageInfoDTO.packageSlotR1C1Label != null) {
            PackageLabelItem c1Label = packageInfoDTO.packageSlotR1C1Label;
            r1c1Text.setVisibility(View.VISIBLE);
            r1c1Text.setText(c1Label.text);
        } else {
            r1c1Text.setVisibility(View.GONE);
        }

        if (packageInfoDTO.packageSlotR1C2Label != null && !TextUtils.isEmpty(packageInfoDTO.packageSlotR1C2Label.text)) {
            PackageLabelItem c2Label = packageInfoDTO.packageSlotR1C2Label;
            r1c2Text.setVisibility(View.VISIBLE);

            // Created lazily, once per view, so repeated binds don't reload the asset.
            if (mAuthCodeTypeface == null) {
                mAuthCodeTypeface = Typeface.createFromAsset(mContext.getAssets(), "guoguo_authcode_sans_heavy_font.otf");
            }
            r1c2Text.setTypeface(mAuthCodeTypeface);

            r1c2Text.setText(c2Label.text);
        } else {
            r1c2Text.setVisibility(View.GONE);
        }

    }

    /**
     * A missing row-two label makes the text INVISIBLE, so the row keeps its height and the layout
     * doesn't shift between items.
     */
    private void bindR2Label(PackageInfoDTO packageInfoDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c270caf5", new Object[]{this, packageInfoDTO});
            return;
        }

        if (packageInfoDTO.packageSlotR2Label != null) {
            PackageLabelItem c1Label = packageInfoDTO.packageSlotR2Label;
            r2Text.setVisibility(View.VISIBLE);
            r2Text.setText(c1Label.text);
        } else {
            r2Text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always throws InstantReloadException, whose message carries the method name, its hash code
     * and this class's path; no value is ever returned.
     */
    public static Object ipc$super(FoldingSinglePackageView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/packagelist/view/adapter/FoldingSinglePackageView"));
    }
}

package com.milavan.wireless.homepage.view.widget.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.homepage.entity.TodoItemDTO;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GalleryItemView extends FrameLayout {
    /**
     * When set, each method below that checks it, including the listener and callback bodies,
     * forwards through ipc$dispatch instead of running locally.
     */
    public static transient volatile IpChange $ipChange;

    private View rootView;
    private TextView content;
    private TextView descriptionView;
    private TextView ignoreView;
    private TextView submitView;
    private ImageView backgroundImageView;

    private Context mContext;
    /**
     * Null until setPresent; while it is null, both button handlers return before reporting or
     * logging anything.
     */
    private HomePageFragmentPresenter mPresenter;


    public GalleryItemView(Context context) {
        this(context, null);
    }

    public GalleryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init runs exactly once per instance.
     */
    public GalleryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }

        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.gallery_item_view, this, true);
        rootView = findViewById(R.id.gallery_item_root_view);
        content = (TextView) findViewById(R.id.gallery_item_title);
        descriptionView = (TextView) findViewById(R.id.gallery_item_desc);
        ignoreView = (TextView) findViewById(R.id.gallery_item_ignore);
        submitView = (TextView) findViewById(R.id.gallery_item_submit);
        backgroundImageView = (ImageView) findViewById(R.id.gallery_item_background_image);
    }

    public void setPresent(HomePageFragmentPresenter present) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("d95c7577", new Object[]{this,present});
            return;
        }

        mPresenter = present;
    }

    /**
     * Every visibility is set in both branches, so a reused view never shows a button left over
     * from the previous item. itemWidth is a pixel width for the card.
     */
    public void swapData(final TodoItemDTO tipItem, final String pageName, int itemWidth) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dfafcc39", new Object[]{this,tipItem,pageName,new Integer(itemWidth)});
            return;
        }

        // A null item returns early and leaves whatever was bound before on screen.
        if (tipItem == null) {
            return;
        }

        // Edits rootView's existing params in place; rootView is a child of the inflated layout,
        // so those params exist.
        rootView.getLayoutParams().width = itemWidth;

        content.setText(tipItem.title);
        setHighlightedText(descriptionView, tipItem.content, tipItem.highlights);

        // Without action text, the card's own click listener is also cleared; with it, tapping
        // either the button or the whole card runs submitAction.
        if (tipItem.actionButton == null || TextUtils.isEmpty(tipItem.actionButton.text)) {
            submitView.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
        } else {
            submitView.setVisibility(View.VISIBLE);
            submitView.setText(tipItem.actionButton.text);
            submitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange1 = $ipChange;
                    if(ipChange1 instanceof IpChange){
                        ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this,v});
                        return;
                    }

                    submitAction(pageName, tipItem);
                }
            });
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange1 = $ipChange;
                    if(ipChange1 instanceof IpChange){
                        ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this,v});
                        return;
                    }

                    submitAction(pageName, tipItem);
                }
            });
        }

        // The ignore button is handled independently, so a card can show either button, both or
        // neither.
        if (tipItem.ignoreButton == null || TextUtils.isEmpty(tipItem.ignoreButton.text)) {
            ignoreView.setVisibility(View.GONE);
        } else {
            ignoreView.setVisibility(View.VISIBLE);
            ignoreView.setText(tipItem.ignoreButton.text);
            ignoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    final IpChange ipChange2 = $ipChange;
                    if(ipChange2 instanceof IpChange){
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this,v});
                        return;
                    }

                    if (mPresenter == null) {
                        return;
                    }

                    // Reports the ignore button's mark for this page. ignoreButton is non-null
                    // here because this listener is only installed when it is.
                    mPresenter.handleTodoItemButtonClick(pageName, tipItem.ignoreButton.buttonMark);

                    Map<String, String> args = new HashMap<String, String>();
                    args.put("name", tipItem.title);
                    args.put("todoid", tipItem.key);
                    args.put("positon", tipItem.position + "");
                    args.put("action", "no");
                    args.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    // Logged only after the presenter was reached, because the null check above
                    // returns first.
                    MilavanStatistics.ctrlClick("Page_CNHome", "HomeTodo");
                }
            });
        }

        // An empty or null URL skips loading and leaves backgroundImageView as it was.
        if (!TextUtils.isEmpty(tipItem.backgroundImage)) {
            ImageLoaderSupport.getInstance().loadImage(tipItem.backgroundImage, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap result, String url) {
                    IpChange ipChange1 = $ipChange;
                    if(ipChange1 instanceof IpChange){
                        ipChange1.ipc$dispatch("31620e5", new Object[]{this, result, url});
                        return;
                    }

                    // A recycled bitmap cannot be drawn or transformed, so it is dropped.
                    if (result != null && !result.isRecycled()) {
                        // post runs the update on the view's UI thread, whatever thread the loader
                        // calls back on; result is final so the Runnable can capture it.
                        backgroundImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                IpChange ipChange2 = $ipChange;
                                if(ipChange2 instanceof IpChange){
                                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                // Rounds only the right-side corners, using a radius of 12 dp
                                // converted to pixels for this context.
                                backgroundImageView.setImageBitmap(
                                        RoundBitmapTransformation.roundCorners(
                                                result,
                                                DensityUtil.dip2px(mContext, 12.0f),
                                                RoundBitmapTransformation.CornerType.RIGHT
                                        )
                                );

                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {

                    // A failed load does nothing locally; the image view keeps its current
                    // content.
                    IpChange ipChange1 = $ipChange;
                    if(ipChange1 instanceof IpChange){
                        ipChange1.ipc$dispatch("36700252", new Object[]{this, throwable});
                    }
                }
            });
        }
    }

    /**
     * Needs tipItem.actionButton to be non-null; swapData only wires listeners that reach here
     * when it is.
     */
    private void submitAction(String pageName, TodoItemDTO tipItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("1376a90e", new Object[]{this,pageName,tipItem});
            return;
        }

        if (mPresenter == null) {
            return;
        }
        mPresenter.handleTodoItemButtonClick(pageName, tipItem.actionButton.buttonMark);

        Map<String, String> args = new HashMap<String, String>();
        args.put("name", tipItem.title);
        args.put("todoid", tipItem.key);
        args.put("positon", tipItem.position + "");
        args.put("action", "yes");
        args.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
        MilavanStatistics.ctrlClick("Page_CNHome", "HomeTodo");
    }

    private void setHighlightedText(TextView textView, String source, String[] keywords) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("6272bdb9", new Object[]{this, textView, source, keywords});
            return;
        }

        // Missing keywords or an empty source fall back to plain text; TextView shows a null
        // source as empty.
        if (keywords == null || keywords.length == 0 || TextUtils.isEmpty(source)) {
            textView.setText(source);
            return;
        }

        SpannableStringBuilder ssb = buildHighlightedText(source, keywords);
        textView.setText(ssb);
    }

    private SpannableStringBuilder buildHighlightedText(String source, String[] keywords) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (SpannableStringBuilder) ipChange.ipc$dispatch("9bf3ede7", new Object[]{this, source, keywords});
        }

        // The builder starts as an exact copy of source, so match offsets found in source apply to
        // it unchanged.
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        // Keywords are applied in array order, and where two overlap, both sets of spans are added
        // to the shared range. Each entry must be non-null, since Pattern.compile rejects null.
        for (int i = 0; i < keywords.length; i++) {
            // Each keyword is matched as literal text, so '.' or '(' match only themselves. For
            // example, the keyword "1.5" does not highlight "105".
            Pattern pattern = Pattern.compile(keywords[i], Pattern.LITERAL);
            Matcher matcher = pattern.matcher(source);
            // find resumes after the end of each match, so overlapping hits are not counted: the
            // keyword "aa" in "aaa" highlights only offsets 0 to 2.
            while (matcher.find()) {
                int color = mContext.getResources().getColor(R.color.todo_item_text_high_color);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later inserted at
                // either edge.
                ssb.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second argument true makes 15 a dp size, so the highlighted text scales with
                // screen density.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
                ssb.setSpan(ass, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

}

/*
 * Turns a TextView's current text into a rich title led by a rendered tag image. Three string
 * attributes are stored by the key-matched f(long, String) setter and copied from an older node of
 * this type in a(DXWidgetNode, boolean): titleText for the tag's own text, a highlight colour and
 * a text colour. In f(Context, View), a FeedsRichTitleItemView draws the tag into a bitmap. That
 * bitmap becomes an image span over the first of two placeholder characters put before the title,
 * and the second placeholder gets a narrow spacer span.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.view.tagView.FeedsRichTitleItemView;
import com.milavan.wireless.widget.view.CenterImageSpan;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.y;

public class RichTitleWidgetNode extends y {

    public static final long ALT_KEY = -8229765119511819348L;

    private String highlightColor;
    public static final long HIGHLIGHT_COLOR_KEY = -6007785259633191240L;

    private String titleText;
    public static final long TITLE_TEXT_KEY = 698549374733646732L;

    private String textColor;
    public static final long TEXT_COLOR_KEY = 2842744004275013207L;


    @Override
    public DXWidgetNode build(Object user) {
        return new RichTitleWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isUpdate) {
        if (oldWidgetNode != null &&
                oldWidgetNode instanceof RichTitleWidgetNode) {
            super.a(oldWidgetNode, isUpdate);

            RichTitleWidgetNode oldRichView = (RichTitleWidgetNode) oldWidgetNode;
            this.highlightColor = oldRichView.highlightColor;
            this.titleText = oldRichView.titleText;
            this.textColor = oldRichView.textColor;
        }
    }

    @Override
    public View cP(Context context) {
        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);

        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;
        // The title comes from what the TextView already shows; titleText is only the text passed
        // to the tag view.
        String adTitle = textView.getText().toString();

        // Without titleText, no tag is built and the title is set back unchanged.
        if (TextUtils.isEmpty(titleText)) {
            textView.setText(adTitle);
            return;
        }

        // The defaults are written into the fields, so they stay set for later calls and are
        // carried over when a newer node copies from this one.
        if (highlightColor == null || TextUtils.isEmpty(highlightColor)) {
            highlightColor = "#FF1D17";
        }

        if (textColor == null || TextUtils.isEmpty(textColor)) {
            textColor = "#FFFFFF";
        }

        // Adds 1dp of extra space between lines and leaves the spacing multiplier at 1.
        textView.setLineSpacing(ServiceLocator.deviceHelper().dp2px(1.0F), 1.0F);

        FeedsRichTitleItemView ad = new FeedsRichTitleItemView(context);
        ad.setTextConfig(titleText, highlightColor, textColor);

        // render the tag view into a bitmap so it can be placed in front of the title
        ad.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED specs of size 0 lets the tag view take its own preferred
        // size. The layout at that size then fixes the size of the cached bitmap.
        ad.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ad.layout(0, 0, ad.getMeasuredWidth(), ad.getMeasuredHeight());
        ad.buildDrawingCache();
        Bitmap adImage = ad.getDrawingCache();

        textView.setText("");
        StringBuilder newText = new StringBuilder();
        // The two spaces are placeholders for the spans. For a title "Sale" the text becomes "
        // Sale": index 0 carries the tag image, index 1 the spacer, and the title starts at index
        // 2.
        newText.append("  ").append(adTitle);
        SpannableString spanString = new SpannableString(newText);

        Drawable drawable = new BitmapDrawable(context.getResources(), adImage);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        CenterImageSpan dds = new CenterImageSpan(drawable);
        spanString.setSpan(dds, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable drawableSpace = new ColorDrawable();
        // An empty ColorDrawable 4dp wide and 2px high gives a fixed gap between the tag and the
        // title text.
        drawableSpace.setBounds(0, 0, ServiceLocator.deviceHelper().dp2px(4.0F), 2);
        CenterImageSpan ddsSpace = new CenterImageSpan(drawableSpace); //第二个字符修改为空隔
        spanString.setSpan(ddsSpace, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanString);
    }

    @Override
    public void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    public void f(long key, String value) {
        if (key == HIGHLIGHT_COLOR_KEY) {
            this.highlightColor = value;
        } else if (key == TITLE_TEXT_KEY) {
            this.titleText = value;
        } else if (key == TEXT_COLOR_KEY) {
            this.textColor = value;
        } else {
            super.f(key, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object user) {
            return new RichTitleWidgetNode();
        }
    }
}

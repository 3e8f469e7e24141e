/*
 * Renders one list row whose content is a single TextView assembled from a sequence of rich label
 * nodes. setItemInfo accepts only SendPackageNumLineDTO. It shows the row, passes attributedTitle
 * to bindRichText, and makes the whole row clickable with a ButtonClickListener holding the
 * presenter, the package mark and the DTO's buttonMark. bindRichText validates each node and
 * appends, in node order, the spans that buildAttributeText builds. initViews must have run first,
 * since binding uses contentTextView.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItemAttribute;
import com.milavan.wireless.packagelist.entity.SendPackageNumLineDTO;
import com.milavan.wireless.utils.RichTextSupport;

public class SendPackageNumLineView extends BasePackageView {

    /**
     * When set, each method that checks it forwards its arguments to ipc$dispatch and skips its
     * own body.
     */
    public transient static volatile IpChange $ipChange;
    private static final String TYPE_TEXT = "text";
    private static final String IMAGE_TYPE = "img";
    private static final String TAG = PackageListTextItemView.class.getSimpleName();
    private View topDividerView;
    private TextView contentTextView;


    public SendPackageNumLineView(Context context) {
        this(context, null);
    }

    public SendPackageNumLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPackageNumLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.package_list_text_item, this, true);
        topDividerView = this.findViewById(R.id.top_divider_view);
        contentTextView = (TextView) this.findViewById(R.id.content_textview);
    }

    @Override
    public void setItemInfo(BasePackageModel data) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, data});
            return;
        }

        // Any other model type hides the row; only a later bind with a SendPackageNumLineDTO shows
        // it again.
        if (!(data instanceof SendPackageNumLineDTO)) {
            setVisibility(GONE);
            return;
        }

        SendPackageNumLineDTO sendPackageNumLineDTO = (SendPackageNumLineDTO) data;
        // The row is made visible before bindRichText because a null node inside that method hides
        // the row again.
        setVisibility(VISIBLE);
        bindRichText(sendPackageNumLineDTO.attributedTitle);
        // A new listener is set on every bind, so clicks always carry the current buttonMark.
        setOnClickListener(new ButtonClickListener(mPresenter, mPackageMark, sendPackageNumLineDTO.buttonMark));
    }

    private void bindRichText(PackageRichLabelItem attributedTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8faa1db", new Object[]{this, attributedTitle});
            return;
        }

        // With no nodes the previous text is cleared and nothing is appended.
        if (attributedTitle == null || attributedTitle.attributedNodes == null || attributedTitle.attributedNodes.size() <= 0) {
            contentTextView.setText("");
            return;
        }
        // The text is cleared once here and then grown node by node with append.
        contentTextView.setText("");

        for (PackageRichLabelItemAttribute itemAttribute : attributedTitle.attributedNodes) {
            // A null node hides the whole row and stops, leaving any spans already appended from
            // earlier nodes.
            if (itemAttribute == null) {
                MilavanLog.w(TAG, "Attribute is null.");
                this.setVisibility(GONE);
                return;
            }
            // A node with an empty type, or a text node with empty text, clears all text and stops
            // but leaves the row visible. Example: nodes [text '3', img, text ''] end with an
            // empty TextView. Unknown non-empty types pass this check.
            if (TextUtils.isEmpty(itemAttribute.type) || (TYPE_TEXT.equals(itemAttribute.type) && TextUtils.isEmpty(itemAttribute.text))) {
                MilavanLog.w(TAG, "Attribute type invalided, type is " + itemAttribute.type + ", text is " + itemAttribute.text);
                contentTextView.setText("");
                return;
            }

            contentTextView.append(buildAttributeText(itemAttribute));

        }


    }

    private SpannableStringBuilder buildAttributeText(PackageRichLabelItemAttribute itemAttribute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SpannableStringBuilder) ipChange.ipc$dispatch("5bf8dafe", new Object[]{this, itemAttribute});
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // An img node always gets the fixed package_info_r3_image drawable, centered; its text,
        // color and font fields are ignored.
        if (IMAGE_TYPE.equals(itemAttribute.type)) {
            RichTextSupport.setImage(mContext, spannableStringBuilder,
                R.drawable.package_info_r3_image, RichTextSupport.ImageAlignStyle.ALIGN_CENTER);
        } else if (TYPE_TEXT.equals(itemAttribute.type)) {
            // Styles below act only on this node's own builder, not on text from other nodes.
            spannableStringBuilder.append(itemAttribute.text);

            if (itemAttribute.fontSize > 0) {
                RichTextSupport.setTextFontSize(spannableStringBuilder, itemAttribute.fontSize);
            }

            // Any non-empty fontWeight, whatever its value, makes the node bold.
            if (!TextUtils.isEmpty(itemAttribute.fontWeight)) {
                RichTextSupport.setTextStyle(spannableStringBuilder, Typeface.BOLD);
            }

            // The color may use a 0x or # prefix; for example, '0x333333' becomes '#333333' before
            // parsing.
            if (!TextUtils.isEmpty(itemAttribute.color)) {
                RichTextSupport.setTextForeColor(spannableStringBuilder, Color.parseColor(PackageLabelBinder.convertHexToString(itemAttribute.color)));
            }
        } else {
            // An unsupported type is logged and yields an empty builder, so it adds nothing to the
            // text.
            MilavanLog.e(TAG, "Not support for type " + itemAttribute.type);
        }

        return spannableStringBuilder;
    }

    /**
     * Every call throws InstantReloadException naming the requested method and its hash; no
     * superclass method is reachable through here.
     */
    public static Object ipc$super(SendPackageNumLineView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/packagelist/view/adapter/SendPackageNumLineView"));
    }

}

/*
 * Renders a template chat message whose JSON payload carries an HTML string in its "text" field
 * into one TextView with tappable links. bindModel parses the payload and converts the HTML with
 * an image getter. That getter returns an empty LevelListDrawable at once, fills it when the image
 * loader calls back, and then re-sets the text so the span is laid out again. An empty payload,
 * unparsable JSON, a missing "text" value or a failed conversion all end in error(), which shows
 * the template error string with the template id.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.wangxin.ChatSendContract;

public class TemplateHtmlViewHolder extends StubViewHolder {

    /**
     * Taken from the item view in the constructor; used to build BitmapDrawables against its
     * resources when images arrive.
     */
    private Context context;
    private TextView content;
    private ProgressBar progressBar;

    @SuppressWarnings("rawtypes")
    public TemplateHtmlViewHolder(View convertView, UserViewHolder.ViewDirection direction, ChatSendContract.Presenter myClickListener) {
        super(convertView, direction, myClickListener);
        this.context = convertView.getContext();
    }

    @Override
    public void initView(View convertView) {
        progressBar = (ProgressBar) convertView.findViewById(R.id.plugin_msg_loading);
        content = (TextView) convertView.findViewById(R.id.txt_content);
        // LinkMovementMethod is what makes links in the converted HTML respond to taps; it is set
        // once here because the view is reused across binds.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.aliwx_template_html_item;
    }

    @Override
    public void bindModel(YWMessage message) {
        TemplateMessage msg = (TemplateMessage) message;
        String tmp = String.valueOf(msg.getTmp());
        if (TextUtils.isEmpty(tmp)) {
            error(msg);
            return;
        }
        JSONObject jsonObj;
        // A parse failure is logged and folded into the null case, so it falls through to the same
        // error path as a payload without "text".
        try {
            jsonObj = JSON.parseObject(tmp);
        } catch (RuntimeException e) {
            MilavanLog.e("WangXin", "bind html view holder error", e);
            jsonObj = null;
        }
        String jsonStr = jsonObj == null ? null : jsonObj.getString("text");
        if (TextUtils.isEmpty(jsonStr)) {
            error(msg);
            return;
        }
        try {
            Spanned htmlParsedObj = Html.fromHtml(jsonStr,
                    new Html.ImageGetter() {

                        @Override
                        public Drawable getDrawable(String source) {
                            // Returned empty so fromHtml can finish at once; with no level added
                            // and zero bounds, the image takes no space until its bitmap arrives.
                            final LevelListDrawable levelDrawable =
                                    new LevelListDrawable();
                            ImageLoaderSupport.getInstance().loadImage(source, new ILoadCallback() {
                                @Override
                                public void onCompleted(Bitmap bitmap, String event) {
                                    BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                                    levelDrawable.addLevel(1, 1, d);
                                    // The image is drawn at half the bitmap's pixel size: a
                                    // 200x120 bitmap gets bounds 0,0,100,60.
                                    levelDrawable.setBounds(0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                                    // Level 1 selects the drawable just added for the range 1..1;
                                    // before this the list has nothing to draw.
                                    levelDrawable.setLevel(1);
                                    // Re-applies the text so the span picks up the new bounds. The
                                    // load may finish off the main thread.
                                    UIThreadUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            content.setText(content.getText());
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Throwable t) {

                                }
                            });
                            return levelDrawable;
                        }
                    }, null);
            content.setText(htmlParsedObj);
        } catch (Throwable e) {
            MilavanLog.e("WangXin", "bind html view holder error", e);
            error(msg);
        }
    }

    /**
     * Shared fallback for every failure above; the template id is filled into the string's format
     * argument.
     */
    private void error(TemplateMessage msg) {
        String str = String.format(content.getResources().getString(R.string.aliwx_template_error),
                msg.getTmpid());
        content.setText(str);
    }

}

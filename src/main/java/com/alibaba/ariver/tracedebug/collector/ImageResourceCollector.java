/*
 * Gathers every img element of a page through injected scripts and fills in their display and
 * intrinsic sizes. One script returns a JSON array that becomes ImageResource objects. Then, for
 * each image, a second script is built from a template by splicing in that image's src, and it is
 * run to read the natural size and off-screen flag. The display size comes from the client rect in
 * the first result. Any failure yields an empty list rather than a partial one.
 */
package com.alibaba.ariver.tracedebug.collector;

import android.content.Context;

import com.alibaba.ariver.tracedebug.R;
import com.alibaba.ariver.tracedebug.bean.ImageResource;
import com.alibaba.ariver.tracedebug.executor.InjectJsAction;
import com.alibaba.ariver.tracedebug.executor.PageJsExecutor;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects image resources from a page.
 */
public class ImageResourceCollector {

    // Placeholder in the single image script that is replaced with the image src
    private static Pattern pattern = Pattern.compile("\\[@\\d+]");
    private final Context context;

    public ImageResourceCollector(Context context) {
        this.context = context;
    }

    /**
     * Collects all img elements of the page together with their sizes.
     *
     * @param jsAction runs JS in the page
     * @return the collected images, empty if collection failed
     */
    public List<ImageResource> collectImages(InjectJsAction jsAction) {
        String js = PageJsExecutor.collectFromRaw(context, R.raw.images);
        List<ImageResource> resources = new ArrayList<>();
        try {
            String jsonArrayStr = jsAction.evaluateJs(js);
            resources.addAll(JSONArray.parseArray(jsonArrayStr, ImageResource.class));
            for (ImageResource resource: resources) {
                int index = 0;
                StringBuilder singleImgJsBuilder = new StringBuilder();
                String singleImg = PageJsExecutor.collectFromRaw(context, R.raw.single_image);
                // The pattern matches a literal "[@", one or more digits and "]". Only its first
                // match in the template is replaced by the src, so a template with two such
                // markers keeps the second one as it is.
                Matcher srcMatcher = pattern.matcher(singleImg);
                if (srcMatcher.find()) {
                    singleImgJsBuilder.append(singleImg, 0, srcMatcher.start());
                    singleImgJsBuilder.append(resource.getSrc());
                    index = srcMatcher.end();
                }
                // When no placeholder is found, index stays 0 and the template is run unchanged.
                singleImgJsBuilder.append(singleImg.substring(index));
                String imgAttrObjStr = jsAction.evaluateJs(singleImgJsBuilder.toString());
                JSONObject imgAttrObj = JSONObject.parseObject(imgAttrObjStr);

                // Width and height are differences of the client rect edges; for example, left 10
                // and right 110 give a client width of 100.
                resource.setClientWidth(resource.getClientRect().getRight() - resource.getClientRect().getLeft());
                resource.setClientHeight(resource.getClientRect().getBottom() - resource.getClientRect().getTop());
                // Keys missing from the result read as 0 or false through fastjson's getIntValue
                // and getBooleanValue.
                resource.setNaturalWidth(imgAttrObj.getIntValue("naturalWidth"));
                resource.setNaturalHeight(imgAttrObj.getIntValue("naturalHeight"));
                resource.setOffScreen(imgAttrObj.getBooleanValue("isOffScreen"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing discards images that were already filled in, so a failure on any single
            // image empties the whole result.
            resources.clear();
        }
        return resources;
    }

}

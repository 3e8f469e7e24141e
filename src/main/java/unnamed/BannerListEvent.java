/*
 * Wraps a list of CNBanner results and exposes their image, link and id values as parallel string
 * arrays. The constructor only sizes the arrays, and each getter fills its own array,
 * index-aligned with the list. getContentMd5 hashes the same three fields into one digest, so two
 * events with equal banner data give equal hashes.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.mtop.datamodel.CNBanner;
import com.milavan.wireless.cdss.comon.MD5Util;

import java.util.List;

public class BannerListEvent extends ApiResultEvent{

    private String[] imageUrls;
    private String[] linkUrls;
    private String[] actionIds;

    private List<CNBanner> result;

    public BannerListEvent(boolean isSuccess, List<CNBanner> result) {
        super(isSuccess);
        this.result = result;

        // If result is null or empty, all three arrays stay null, and the getters then return null
        // rather than an empty array.
        if (result != null && result.size() > 0) {
            imageUrls = new String[result.size()];
            linkUrls = new String[result.size()];
            actionIds = new String[result.size()];
        }
    }

    public String[] getImageUrls() {
        if (imageUrls != null) {
            // Refills the whole array on every call. A null banner or a blank image becomes an
            // empty string, so slot i always matches result index i.
            for (int i=0; i<result.size(); i++) {
                CNBanner d = result.get(i);
                if (d != null && !TextUtils.isEmpty(d.image)) {
                    imageUrls[i] = d.image;
                } else {
                    imageUrls[i] = "";
                }
            }
        }
        return imageUrls;
    }

    public String[] getLinkUrls() {
        if (linkUrls != null) {
            for (int i=0; i<result.size(); i++) {
                CNBanner d = result.get(i);
                if (d != null && !TextUtils.isEmpty(d.link)) {
                    linkUrls[i] = d.link;
                } else {
                    linkUrls[i] = "";
                }
            }
        }
        return linkUrls;
    }

    public String[] getActionIds() {
        if (actionIds != null) {
            for (int i=0; i<result.size(); i++) {
                CNBanner d = result.get(i);
                if (d != null && !TextUtils.isEmpty(d.id)) {
                    actionIds[i] = d.id;
                } else {
                    actionIds[i] = "";
                }
            }
        }
        return actionIds;
    }

    public String getContentMd5() {
        // Here result must be non-null, because size() is called without a check. Null banners are
        // skipped. Within one banner the fields are comma-separated, but banners are joined with
        // no separator, and a null field appends as the text null.
        StringBuilder content = new StringBuilder("content");
        for (int i=0; i<result.size(); i++) {
            CNBanner d = result.get(i);
            if (d == null) {
                continue;
            }
            content.append(d.link);
            content.append(",");
            content.append(d.image);
            content.append(",");
            content.append(d.id);
        }
        return MD5Util.md5(content.toString());
    }
}

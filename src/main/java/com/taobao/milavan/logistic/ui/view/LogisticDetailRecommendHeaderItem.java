/*
 * Supplies a list row whose view is a fixed header layout and which carries no data: getData
 * returns null and setData does nothing. Each method first checks the static $ipChange hook and,
 * when it is set, forwards the call with a method key and this instance instead of running its own
 * body.
 */
package com.taobao.milavan.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.util.Map;

public class LogisticDetailRecommendHeaderItem extends ListItemBase {
    /**
     * Hook shared by all instances; while it is null, every method runs its own code.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private Context mContext;

    public LogisticDetailRecommendHeaderItem(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View createView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("7027215c", new Object[]{this});
        }
        // With a null parent the inflated root is not attached, so its layout_ attributes are not
        // turned into layout params; whoever adds the view supplies them.
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_recommend_header_layout, null);
    }

    // Instant-patch entry point for calls to super methods
    public static Object ipc$super(LogisticDetailRecommendHeaderItem item, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // No super-call name is handled here, so any forwarded name ends in this exception.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/milavan/logistic/ui/view/h"));
    }

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }
        // The header has no model, so callers get null.
        return null;

    }

    @Override
    public void setData(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Without the hook the params are ignored, so the header looks the same for any data.
            ipChange.ipc$dispatch("e9cd3172", new Object[]{this, params});
        }
    }

}

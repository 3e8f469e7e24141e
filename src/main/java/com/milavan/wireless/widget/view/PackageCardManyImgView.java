/*
 * Shows a horizontal RecyclerView of image URLs with a total label "共N件" and an indicator that
 * appears when not every image fits. setItemData stores the full list, fills the adapter and
 * registers a one-shot global layout listener. At the next layout, the listener works out how many
 * 55 dp slots fit into 77% of the view's measured width. If the list holds more, it hands the
 * adapter only that prefix and shows the indicator. The label counts the full list, not the
 * trimmed one.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.adapter.PackageCardManyImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class PackageCardManyImgView extends LinearLayout {
    /**
     * When set, each method with the check below forwards its call to it and returns early.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Full list from the last setItemData; it is null until then, which makes the listener
     * registered by the constructor do nothing.
     */
    private List<String> mImages;
    private LinearLayout imgLayout;
    private RecyclerView imageList;
    private TextView pointView;
    private TextView numView;
    private PackageCardManyImgAdapter adapter;

    public PackageCardManyImgView(Context context) {
        this(context, null);
    }

    public PackageCardManyImgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageCardManyImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        addLayoutListener();
    }

    private void addLayoutListener() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a5106691", new Object[]{this});
            return;
        }
        // One-shot listener. It removes itself at the next global layout; setItemData adds it
        // again so that newly set data is trimmed too.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onGlobalLayout() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("df7e7eb3", new Object[]{this});
                    return;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mImages == null) {
                    return;
                }
                //按视图宽度的77%计算可展示的图片数
                int maxCount = (int) (getMeasuredWidth() * 0.77 / DensityUtil.dp2px(getContext(), 55));
                if (maxCount < mImages.size()) {
                    pointView.setVisibility(VISIBLE);
                    // The adapter gets a sublist view of mImages covering the first maxCount
                    // items.
                    List<String> images = mImages.subList(0, maxCount);
                    adapter.resetData(images);
                } else {
                    // Everything fits, so the adapter keeps the full list set by setItemData.
                    pointView.setVisibility(GONE);
                }
            }
        });
    }

    public void initView() {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        // Inflates the layout directly into this view, which must provide the ids looked up below.
        LayoutInflater.from(getContext()).inflate(R.layout.package_card_many_img_view, this);

        imgLayout = findViewById(R.id.package_card_many_img_layout);
        imageList = findViewById(R.id.package_card_many_img_list);
        pointView = findViewById(R.id.package_card_many_img_point);
        numView = findViewById(R.id.package_card_many_img_num);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Images run side by side in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(linearLayoutManager);
        adapter = new PackageCardManyImgAdapter();
        imageList.setAdapter(adapter);
    }

    public void setItemData(List<String> images) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d15d39d7", new Object[]{this, images});
            return;
        }

        // Null becomes an empty list, and an empty list gets one fixed image URL, so at least one
        // image shows and the label reads 共1件.
        if (images == null) {
            images = new ArrayList<>();
        }
        if (images.size() <= 0) {
            images.add("https://cdn.example/tfs/TB1cIRIurr1gK0jSZFDXXb9yVXa-210-210.png");
        }
        mImages = images;
        // Made visible on every call, whatever the list holds.
        setVisibility(VISIBLE);
        // The full list goes to the adapter first, and trimming waits for the layout pass.
        adapter.resetData(images);
        addLayoutListener();
        numView.setText(String.format("共%d件", images.size()));
    }

    // 热修复框架的 super 调用入口
    public static Object ipc$super(PackageCardManyImgView view, String name, Object... args) throws InstantReloadException {
        // Every call throws, as no name is matched.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/view/PackageCardManyImgView"));
    }
}

package com.milavan.wireless.homepage.view.widget.sign;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.SignBannerDTO;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.ActionBeanClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Host view that inflates the sign banner layout, shows the rails in a horizontal list through
 * SignBannerRvAdapter, and turns a cell tap into an action callback. signRail holds the list last
 * passed in. The adapter displays its own copy of it, and the click handler reads the action from
 * signRail at the tapped position. Changing visibility also sends a banner display event.
 */
public class SignBannerView extends FrameLayout {
    private RecyclerView recyclerView;
    private SignBannerRvAdapter adapter;
    private List<SignBannerDTO.SignBannerRail> signRail;
    private ActionBeanClickListener actionClickListener;
    public SignBannerView(Context context) {
        this(context,null);
    }

    public SignBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.homepage_sign_banner, this, true);
        recyclerView = findViewById(R.id.homepage_sign_banner_rv);
        // signRail is still null here, so the adapter starts empty until setData runs.
        adapter = new SignBannerRvAdapter(signRail, getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new SignBannerRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Taps are dropped when there is no listener or after clearData has nulled
                // signRail, even though the adapter still shows its items.
                if (actionClickListener != null && signRail != null && !signRail.isEmpty()){
                    SignBannerDTO.SignBannerRail signBannerRail =  signRail.get(postion);
                    actionClickListener.onItemClick(view,signBannerRail.actionButton);
                }
            }
        });
    }


    /**
     * A null DTO changes nothing. If the DTO's signRail is null, this field becomes null but the
     * adapter keeps showing its old items, because the adapter ignores null.
     */
    public void setData(SignBannerDTO data) {
        if (data == null) {
            return;
        }


        signRail = data.signRail;
        adapter.setData(signRail);
        MilavanStatistics.ctrlShow("Page_CNHome","sign_banner_display");
    }

    /**
     * True whenever a list was set, even an empty one.
     */
    public boolean hasData(){
        return signRail != null;
    }

    /**
     * Only forgets the reference, which makes hasData false and disables taps; the rows already
     * shown stay on screen.
     */
    public void clearData(){
        signRail = null;
    }

    public void setActionBeanClickListener(ActionBeanClickListener clickListener){
        this.actionClickListener = clickListener;
    }

    /**
     * Every visibility change calls the tracker, which logs only when the new state is VISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        trackDisplay(0);
    }
    
    /**
     * Sends the display event with the stored edition version and the current user id as
     * properties.
     */
    private void trackDisplay(int childIndex) {
        if((getVisibility() == VISIBLE)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            map.put("user_id", RuntimeUtils.getInstance().getUserId());
            MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "home_banner_pickup", map);
        }
    }
}

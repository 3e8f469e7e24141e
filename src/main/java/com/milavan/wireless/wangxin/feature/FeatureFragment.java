/*
 * Hosts the feature board as a grid and connects it to chat sending. The grid is inflated in
 * onCreateView, then filled from FeatureFactory in onActivityCreated once an activity exists. A
 * tap hands the item to its own click handler with this fragment, so activity results it starts
 * come back here. onActivityResult maps the request code back to the feature by ID. On success it
 * passes the send presenter to that feature; on failure it lets a camera feature clean up.
 */
package com.milavan.wireless.wangxin.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milavan.wireless.R;
import com.milavan.wireless.wangxin.ChatSendContract;

public class FeatureFragment extends Fragment {
    private GridView featureGrid;
    private FeatureAdapter featureAdapter;
    private ChatSendContract.Presenter sendPresenter;

    public FeatureFragment() {
    }

    /**
     * Must be called before an activity result arrives; otherwise features receive a null
     * presenter.
     */
    public void setSendPresenter(ChatSendContract.Presenter presenter) {
        sendPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wx_im_feature_board, container, false);

        featureGrid = (GridView)view.findViewById(R.id.feature_grid);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so featureGrid is already set; the adapter needs the activity
        // both as its context and for building the items.
        featureAdapter = new FeatureAdapter(getActivity());
        featureAdapter.bindData(FeatureFactory.getInstance().listFeatures(getActivity()));

        featureGrid.setAdapter(featureAdapter);
        featureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items that do not implement OnFeatureClickListener are ignored on tap.
                Object object = adapterView.getAdapter().getItem(i);
                if (object instanceof OnFeatureClickListener) {
                    ((OnFeatureClickListener) object).onClick(FeatureFragment.this, view);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results reach the feature; a cancelled capture only drops its empty
        // photo row.
        FeatureItem item = featureAdapter.getFeatureById(requestCode);
        // The request code is the feature ID the item used when it started the activity. An
        // unknown code gives null, which fails both instanceof checks, so nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            if (item instanceof OnActivityResultListener) {
                ((OnActivityResultListener) item).onActivityResult(getContext(), data, sendPresenter);
            }
        } else if (item instanceof CameraFeature) {
            ((CameraFeature) item).onCancel(getContext());
        }
    }
}

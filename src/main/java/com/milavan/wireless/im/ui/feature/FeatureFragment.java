/*
 * Shows the feature grid and acts as the FeatureContext given to each feature. setSendPresenter
 * supplies the message sender, session id and receiver list, and features read them back through
 * the getters. A grid click passes this fragment to the clicked item if it is an
 * OnFeatureClickListener. Features start activities through getFragment(), and their results come
 * back here with the request code treated as a feature id.
 */
package com.milavan.wireless.im.ui.feature;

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
import com.milavan.wireless.im.ui.MessageSendProxy;

public class FeatureFragment extends Fragment implements FeatureContext {

    private GridView featureGrid;
    private FeatureAdapter featureAdapter;
    private MessageSendProxy messageSender;
    private Long sessionId;
    private String receiverIdList;
    /**
     * Stores the values without checks, so a null argument stays null for the features that read
     * it.
     */
    public void setSendPresenter(MessageSendProxy messageSender,Long sessionId, String receiverIdList) {
        this.messageSender = messageSender;
        this.sessionId = sessionId;
        this.receiverIdList=receiverIdList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.feature_layout, container, false);
        featureGrid = (GridView) content.findViewById(R.id.feature_grid);
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The adapter is built here because it needs the activity. featureGrid is already set,
        // since onCreateView runs first.
        super.onActivityCreated(savedInstanceState);
        featureAdapter = new FeatureAdapter(getActivity());
        featureAdapter.bindData(FeatureFactory.getInstance().listFeatures(getActivity()));
        featureGrid.setAdapter(featureAdapter);
        featureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items that are not an OnFeatureClickListener do nothing on click.
                Object o = parent.getAdapter().getItem(position);
                if(o instanceof OnFeatureClickListener){
                    ((OnFeatureClickListener) o).onClick(FeatureFragment.this, view);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is matched against feature ids. An unknown code gives null, which fails
        // the instanceof check, so that result is dropped.
        FeatureItem item = featureAdapter.getItemByFeatureId(requestCode);
        if(item instanceof OnActivityResultListener){
            ((OnActivityResultListener) item).onActivityResult(resultCode, this, data);
        }
    }

    @Override
    public MessageSendProxy getMessageSender() {
        return messageSender;
    }

    @Override
    public Long getSessionId() {
        return sessionId;
    }

    @Override
    public String getReceiverIdList() {
        return receiverIdList;
    }

    /**
     * Returns itself, so activities started by features send their results to this fragment's
     * onActivityResult.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }
}

/*
 * Customizes a guide screen built by a base fragment. Before the base view is created, it puts a
 * layout name into the state bundle. It then wires two text views in the returned view so that
 * each opens a fixed agreement page through the router.
 */
package com.milavan.wireless.login.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ggcompat.R;
import com.taobao.android.sso.v2.launch.ui.GuideFragment;

public class GuoGuoUserGuideFragment extends GuideFragment{

    public static final String WEB_SERVER_PROTOCOL_URL = "https://h5.app.example/cn-xieyi/useragreement.html";
    public static final String SECRET_PROTOCOL_URL = "https://h5.app.example/guoguo/yinsi.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new bundle is made when nothing was restored, so the put below never runs on null.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putString(KEY_GUIDE_FRAGMENT_LAYOUT, "guoguo_custom_guide_fragment");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initUserProtocol(view);
        return view;
    }


    private void initUserProtocol(View layoutView) {
        // When super returns no view, no click handlers are set; when it returns one, both ids
        // must exist in it or the listener calls fail.
        if (layoutView != null) {
            TextView leftProtocolTxt = (TextView) layoutView.findViewById(R.id.left_protocol_textview);
            TextView rightProtocolTxt = (TextView) layoutView.findViewById(R.id.right_protocol_textview);

            leftProtocolTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getActivity is read at click time, not when the listener is built.
                    Router.from(getActivity()).toUri(WEB_SERVER_PROTOCOL_URL);
                }
            });

            rightProtocolTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Router.from(getActivity()).toUri(SECRET_PROTOCOL_URL);
                }
            });
        }
    }
}

/*
 * Shows a courier company's declaration text in a single text view under a title bar with a back
 * button. The text comes from the fragment arguments under EXTRA_KEY_DECLARATION and is read once
 * in onCreate. onCreateView looks up the views, and onViewCreated then fills them in. No presenter
 * backs this screen, so getPresenter returns null.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.AppResources;
import unnamed.FragmentNavigator;
import unnamed.BasePresenter;

/**
 * 快递公司声明界面
 */
public class CPDeclarationFragment extends BaseFragment{

    public static final String TAG = CPDeclarationFragment.class.getSimpleName();
    public static final String EXTRA_KEY_DECLARATION = "declaration";

    private String mCPDeclaration;
    TitleBarView mTitleBar;
    TextView cpDeclarationTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // An empty or absent declaration value is normalised to "", which later shows as just
            // the two leading spaces.
            mCPDeclaration = TextUtils.isEmpty(bundle.getString(EXTRA_KEY_DECLARATION)) ? "" : bundle.getString(EXTRA_KEY_DECLARATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.cp_declaration_layout, null);

        // initView must run here, before onViewCreated, because onViewCreated dereferences
        // mTitleBar and cpDeclarationTV.
        initView(view);

        return view;
    }

    private void initView(View view){
        mTitleBar = (TitleBarView)view.findViewById(AppResources.ViewIds.title_bar);
        cpDeclarationTV = (TextView)view.findViewById(AppResources.ViewIds.cp_declaration_tv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleBar.setTitleText(AppResources.StringIds.cp_service_declaration);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back removes this fragment through the shared navigator, using the fragment
                // manager it is attached to.
                FragmentNavigator.back(getFragmentManager(), CPDeclarationFragment.this);
            }
        });

        // Two spaces are put in front of the text to indent its first line, so "Terms" is shown as
        // "  Terms".
        StringBuilder stringBuilder = new StringBuilder("  ");
        stringBuilder.append(mCPDeclaration);
        cpDeclarationTV.setText(stringBuilder);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}

// Stand-in for the maker's login SDK (a sign-in service): its account login page, as a fragment
// that shows the layout its subclass names. No session comes from it: signing in goes through the
// app's own login flow (Login.login).
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AliUserLoginFragment extends Fragment implements View.OnClickListener {

    /** The page's layout. */
    protected abstract int getLayoutContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutContent(), container, false);
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * Handles the title bar's left button by removing the owning fragment through its fragment
 * manager, which closes the picker without calling the selection listener.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.pnf.dex2jar0;

class SendServiceFragmentV2$1 implements View.OnClickListener {
    final SendServiceFragmentV2 fragment;

    SendServiceFragmentV2$1(SendServiceFragmentV2 sendServiceFragmentV2) {
        this.fragment = sendServiceFragmentV2;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CNFragmentController.removeFragment(this.fragment.getFragmentManager(), this.fragment);
    }
}

/*
 * Base for message rows whose body layout is chosen by the subclass. Both side init methods are
 * final: each points its stub at getStubLayoutId(), inflates it, and passes the inflated root to
 * the subclass's initView(View) to look up its views.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.milavan.wireless.R;
import com.milavan.wireless.wangxin.ChatSendContract;

public abstract class StubViewHolder extends UserViewHolder{

    public StubViewHolder(View itemView, ViewDirection viewDirection, ChatSendContract.Presenter presenter) {
        super(itemView, viewDirection, presenter);
    }

    @Override
    public final void initLeftView(View itemView) {
        initView(itemView, R.id.left_stub);
    }

    @Override
    public final void initRightView(View itemView) {
       initView(itemView, R.id.right_stub);
    }

    private void initView(View itemView, final int stubId){
        ViewStub viewStub = (ViewStub) itemView.findViewById(stubId);
        // The layout resource must be set before inflate, because inflate uses whatever resource
        // the stub holds at that moment.
        viewStub.setLayoutResource(getStubLayoutId());
        View inflatedView = viewStub.inflate();
        initView(inflatedView);
    }

    public abstract void initView(View itemView);

    public abstract int getStubLayoutId();
}

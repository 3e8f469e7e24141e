/*
 * Butter Knife binder for CourierRobWorkFragment. bind first lets the base binder fill the
 * inherited fields, then looks up the title bar and the question button by id in the source and
 * assigns them. unbind clears both after the base unbinds, so the fragment holds no views once it
 * is unbound.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class CourierRobWorkFragment$$ViewBinder<T extends CourierRobWorkFragment> extends BaseFragment$$ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        super.bind(finder, target, source);
        // findRequiredView throws when the id is absent, and the quoted field name is used in that
        // error message.
        target.mTitleBarView = ((TitleBarView)finder.castView((View)finder.findRequiredView(source, R.id.self_courier_work_activity_titleBarView, "field 'mTitleBarView'"), R.id.self_courier_work_activity_titleBarView, "field 'mTitleBarView'"));
        target.questionBut = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.title_bar_question_button, "field 'questionBut'"), R.id.title_bar_question_button, "field 'questionBut'"));
    }

    @Override
    public void unbind(T target)
    {
        super.unbind(target);
        target.mTitleBarView = null;
        target.questionBut = null;
    }
}

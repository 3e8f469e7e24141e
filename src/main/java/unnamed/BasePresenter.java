package unnamed;

import de.greenrobot.event.EventBus;

public class BasePresenter extends com.milavan.wireless.mvp.presenter.base.BasePresenter {
    protected EventBus mEventBus = EventBus.getDefault();

    public void unregisterEventBus() {
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    public void registeEventBus(boolean needStickyRegiste) {
        if (mEventBus == null || !mEventBus.isRegistered(this)) {
            if (mEventBus != null) {
                if (needStickyRegiste) {
                    mEventBus.registerSticky(this);
                } else {
                    mEventBus.register(this);
                }
            }
        }
    }

    public void onEvent(ClearEvent event) {
        refreshData();
    }

    /** The page this presenter drives, as the page attached it. */
    protected Object attachedView;

    public void attachView(Object view) {
        this.attachedView = view;
    }

    /** A request could not go out for want of a network; pages that show a progress mask take it down. */
    public void onEvent(NoConnectionEvent event) {
    }

    protected void refreshData(){
    }

    class UnusedEvent{
    };
    public void onEvent(UnusedEvent notUse){
    }
}

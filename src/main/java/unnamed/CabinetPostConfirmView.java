package unnamed;

import com.milavan.wireless.mvp.view.BaseView;

/**
 * The page where the sender confirms the parcel is in the cabinet.
 */
public interface CabinetPostConfirmView extends BaseView {
}

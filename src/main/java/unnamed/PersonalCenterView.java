package unnamed;

import com.milavan.wireless.mtop.datamodel.CNUserDTO;

import java.util.List;

/**
 * renderLogout and renderUIWithUserInfo cover the logged-out and logged-in states.
 */
public interface PersonalCenterView {
    public void initData();
    public void renderLogout();
    public void renderUIWithUserInfo(CNUserDTO cnUserDTO);
    public void buildPersonalCenterItemViews(List<PersonalCenterGroup> groups);
    public void setRPHintText(String rpIconHintUrl, String rpHintText);

    /** What the personal page does when the presenter is done: the screens that show these override them. */
    default void dismissDialog() {
    }

    default void userRegisterInfo() {
    }

    default void showToast(String toastContent) {
    }

    default void upDateView() {
    }
}

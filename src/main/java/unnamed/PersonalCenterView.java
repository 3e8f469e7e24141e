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
}

package unnamed;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticProtocolModuleEnum;

import java.util.List;

/**
 * The page script's new card groups for one module of the logistic detail page (body or
 * background), and whether the top is to animate.
 */
public class ModuleProtocolEvent {
    public LogisticProtocolModuleEnum module;
    public List<LogisticMtopGroupTemplateModel> data;
    public boolean showTopAnimation;

    public ModuleProtocolEvent(LogisticProtocolModuleEnum module, List<LogisticMtopGroupTemplateModel> data, boolean showTopAnimation) {
        this.module = module;
        this.data = data;
        this.showTopAnimation = showTopAnimation;
    }

    public LogisticProtocolModuleEnum getModuleType() {
        return module;
    }
}

/*
 * Outcome of an experiment lookup: success flag, chosen group, extra key-value data and an error
 * message.
 */
package unnamed;

import com.milavan.wireless.abtest.experiment.entity.Group;

import java.util.Map;

public class ExperimentResult {

    //是否成功返回数据
    public boolean success;

    public Group group;
    public Map<String, String> extras;

    public String errMsg;
}

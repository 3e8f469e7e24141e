package unnamed;

import java.util.List;

/**
 * How long one init flow took: the cost of each of its jobs and the flow's total, in milliseconds.
 */
public class InitFlowCost {

    public List<InitJobCost> jobCosts;
    public long totalCostTime;
}

package unnamed;

/**
 * The parameters of the mini-app's FinishBonusTask gateway call.
 */
public class FinishBonusTaskParams extends RequestParams {
}

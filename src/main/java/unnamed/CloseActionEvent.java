package unnamed;

/**
 * Asks the recommend reward float to dismiss itself (CNRecommendRewardManager handles it).
 */
public class CloseActionEvent {
}

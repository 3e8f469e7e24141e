package unnamed;

/**
 * Asks the recommend reward float to hide its guide (CNRecommendRewardManager handles it).
 */
public class HideGuideEvent {
}

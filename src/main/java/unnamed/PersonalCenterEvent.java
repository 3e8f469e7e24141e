package unnamed;

/**
 * Posted to the personal centre page.
 */
public class PersonalCenterEvent {
}

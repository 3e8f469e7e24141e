package unnamed;

/**
 * Posted when the personal centre page should update.
 */
public class PersonalCenterUpdateEvent {
}

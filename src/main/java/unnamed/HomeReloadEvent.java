package unnamed;

/**
 * Posted when what the home page shows must be read again (the phone contacts were loaded, so
 * parcel names can show).
 */
public class HomeReloadEvent {
}

package unnamed;

/**
 * Posted on the default EventBus whenever CertificateManager saves or removes a certificate photo.
 * Receivers read the new count from the manager.
 */
public class PhotoCountChangedEvent {
}

/*
 * Told that a photo was deleted.
 */
package unnamed;

public interface PhotoView {
    public void onPhotoDeleteSuccess();
}

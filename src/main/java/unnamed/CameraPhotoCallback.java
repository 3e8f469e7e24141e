/*
 * Reports photo capture results as local paths or as CDN upload models, or reports failure.
 */
package unnamed;

import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;

import java.util.List;

public interface CameraPhotoCallback {
    void getPhotoSuccess(String[] photoPaths);
    void getPhotoCDNSuccess(List<CameraPhotoModel> models);
    void getPhotoFailed();
}

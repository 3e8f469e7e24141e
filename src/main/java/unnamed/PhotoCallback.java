/*
 * Reports a photo request's outcome: failure, an array of source strings, or photo models.
 */
package unnamed;

import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;

import java.util.List;

public interface PhotoCallback {

    void getPhotoFailed();

    void getPhotoSuccess(String[] listSrc);

    void getPhotoCDNSuccess(List<CameraPhotoModel> fileUrl);

}

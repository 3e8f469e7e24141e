/*
 * Wraps one CustomGallery in a public field that the constructor sets.
 */
package unnamed;

import com.milavan.wireless.widget.multiphotopick.CustomGallery;

public class GalleryHolder {
    public CustomGallery gallery;

    public GalleryHolder(CustomGallery gallery){
        this.gallery = gallery;
    }
}

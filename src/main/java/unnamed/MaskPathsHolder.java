/*
 * Builds a path animation and an opacity animation from each Lottie mask's keyframes, keeping
 * three lists that align by index.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public class MaskPathsHolder {
  private final List<Mask> masks;
  private final List<BaseKeyframeAnimation<MaskShape, Path>> maskPaths;
  private final List<BaseKeyframeAnimation<Integer, Integer>> maskOpacities;

  public MaskPathsHolder(List<Mask> masks) {
    this.masks = masks;

    this.maskPaths = new ArrayList<>(masks.size());
    this.maskOpacities = new ArrayList<>(masks.size());

    // Index i of maskPaths and maskOpacities belongs to masks.get(i). The masks list is stored as
    // given, and a null list throws on size().
    for (int i = 0; i < masks.size(); i++) {
      maskPaths.add(masks.get(i).getMaskPath().createAnimation());
      maskOpacities.add(masks.get(i).getOpacity().createAnimation());
    }
  }

  public List<Mask> getMasks() {
    return masks;
  }

  public List<BaseKeyframeAnimation<MaskShape, Path>> getMaskPaths() {
    return maskPaths;
  }

  public List<BaseKeyframeAnimation<Integer, Integer>> getMaskOpacities() {
    return maskOpacities;
  }
}

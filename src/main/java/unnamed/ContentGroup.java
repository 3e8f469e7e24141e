/*
 * Groups child contents under one optional animated transform and forwards drawing, bounds, paths
 * and colour filters to them. The constructor registers the transform animation on the layer with
 * this group as listener, so a change invalidates the drawable, and lets each ContentListener
 * child attach to the list. Drawing, bounds and path building walk the children from last to
 * first. Each of them refills the shared matrix, path and bounds fields, so getPath returns the
 * same Path object on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, PathContent, KeyframeAnimation.AnimatedValueListener {
    // 使用数据结构List<Content>来保存分组中的Content对象。
    private final List<Content> contents;
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final String name;

    private final LottieDrawable lottieDrawable;

    // 成员变量transform用来保存分组的变换动画。
    @Nullable private AnimatableTransform transform;
    @Nullable private List<PathContent> pathContents;

    /**
     * 把ShapeGroup转换成ContentGroup的时候，需要遍历它里面的所有的Content Model对象，
     * 把它们都转换成为对应的Content对象
     */
    private static List<Content> createContents(
            LottieDrawable drawable, BaseLayer layer, List<ContentModel> contentModels) {
        // Models whose createContent returns null are dropped, so the result can be shorter than
        // the model list.
        List<Content> contents = new ArrayList<>(contentModels.size());
        for (int i = 0; i < contentModels.size(); i++) {
            Content content = contentModels.get(i).createContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Returns the first AnimatableTransform2 among the models, or null when there is none.
     */
    @Nullable static AnimatableTransform2 findTransform(List<ContentModel> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            ContentModel contentModel = contentModels.get(i);
            if (contentModel instanceof AnimatableTransform2) {
                return (AnimatableTransform2) contentModel;
            }
        }
        return null;
    }

    /**
     * 根据Transform Model创建变换动画，把它添加到图层上并监听它的变化，
     * 然后让实现了ContentListener的子Content附着到内容列表上。
     */
    ContentGroup(LottieDrawable drawable, BaseLayer layer, String name, List<Content> contents,
                 @Nullable AnimatableTransform2 transform) {
        this.name = name;
        this.lottieDrawable = drawable;
        this.contents = contents;
        if (transform != null) {
            this.transform = transform.createAnimation();
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }

        List<ContentListener> contentsToRemove = new ArrayList<>();
        // Listeners are collected last to first and read back from the end, so they attach in list
        // order. Each one gets an iterator positioned after the last element.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof ContentListener) {
                contentsToRemove.add((ContentListener) content);
            }
        }

        for (int i = contentsToRemove.size() - 1; i >= 0; i--) {
            contentsToRemove.get(i).attach(contents.listIterator(contents.size()));
        }
    }

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer parentLayer,
                        ShapeGroup shapeGroup) {
        this(lottieDrawable, parentLayer, shapeGroup.getName(),
                createContents(lottieDrawable, parentLayer, shapeGroup.getItems()),
                findTransform(shapeGroup.getItems()));
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setKeyPathColorFilter(@Nullable String keyPath,
                                      @Nullable String contentName, @Nullable ColorFilter colorFilter) {
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                DrawingContent drawingContent = (DrawingContent) content;
                // A child whose name matches, or every child when contentName is null, gets null
                // as the name; the others get contentName to match further down.
                if (contentName == null || contentName.equals(content.getName())) {
                    drawingContent.setKeyPathColorFilter(keyPath, null, colorFilter);
                } else {
                    drawingContent.setKeyPathColorFilter(keyPath, contentName, colorFilter);
                }
            }
        }
    }

    @Override
    public void addContentsTo(List<Content> contentsBefore,  List<Content> contentsAfter) {
        // Children are visited last to first, which is drawing order. Each child gets everything
        // drawn before it (the group's own before list plus later-indexed children) and, as its
        // after list, the children at indices 0 to i-1.
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.addContentsTo(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    List<PathContent> getPathContents() {
        // Built on the first call and cached; later calls return the same list.
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathContent) {
                    pathContents.add((PathContent) content);
                }
            }
        }
        return pathContents;
    }

    Matrix getTransformMatrix() {
        if (transform != null) {
            return transform.getMatrix();
        }
        // Without a transform the scratch matrix is reset to identity and returned.
        matrix.reset();
        return matrix;
    }

    @Override
    public Path getPath() {
        // Uses only the group's own transform, not a parent matrix.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Scales the parent alpha by the opacity percentage; e.g. opacity 50 with parentAlpha
            // 200 gives 100. The division by 255 and the multiplication by 255 cancel out.
            int opacity =
                    (int) (((Integer) transform.getOpacity().getValue()) / 100f * parentAlpha / 255f * 255f);
            parentAlpha = opacity;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, parentAlpha);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }
        // Each child writes into this scratch rect, which is then merged into outBounds.
        bounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(bounds, matrix);
                // An empty outBounds is replaced and a non-empty one is widened to the union, so
                // bounds passed in by the caller take part. e.g. (0,0,10,10) and (5,5,20,8) give
                // (0,0,20,10).
                if (outBounds.isEmpty()) {
                    outBounds.set(bounds);
                } else {
                    outBounds.set(
                            Math.min(outBounds.left, bounds.left),
                            Math.min(outBounds.top, bounds.top),
                            Math.max(outBounds.right, bounds.right),
                            Math.max(outBounds.bottom, bounds.bottom));
                }
            }
        }
    }
}

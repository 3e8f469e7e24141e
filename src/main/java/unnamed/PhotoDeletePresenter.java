/*
 * Presenter that announces a photo deletion by posting the file path on the bus. It tells the view
 * of success right after posting.
 */
package unnamed;

public class PhotoDeletePresenter extends BasePresenter {
    private PhotoView view;

    public PhotoDeletePresenter(PhotoView view) {
        this.view = view;
    }

    public void deletePhoto(String filePath) {
        FilePathHolder holder = new FilePathHolder();
        holder.setFilePath(filePath);
        mEventBus.post(holder);
        // Success is reported as soon as the post returns, whatever the subscribers did with it.
        view.onPhotoDeleteSuccess();
    }
}

/* Stand-in for the Pissarro image picker service: camera, album and picture editing for a caller's
 * callback. */
package com.taobao.android.pissarro.external;

public interface IService {
    void onCreate();

    void openCamera(Config config, Callback callback);

    void openAlbum(Config config, Callback callback);

    void openCameraOrAlbum(Config config, Callback callback);

    void editPicture(Config config, String path, Callback callback);

    void onDestory();
}

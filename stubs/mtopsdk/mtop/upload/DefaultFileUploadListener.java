// Stand-in for the maker's backend gateway SDK (mtopsdk): an upload listener whose callbacks do nothing
// until overridden.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListener implements FileUploadBaseListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish(UploadFileInfo fileInfo, String url) {
    }

    @Override
    public void onError(String errorCode, String errorMsg, String data) {
    }
}

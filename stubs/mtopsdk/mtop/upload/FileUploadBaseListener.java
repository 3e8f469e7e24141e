// Stand-in for the maker's backend gateway SDK (mtopsdk): told how an upload goes (start, progress in
// percent, the uploaded file's URL, or the error).
package mtopsdk.mtop.upload;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener extends MtopListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(UploadFileInfo fileInfo, String url);

    void onError(String errorCode, String errorMsg, String data);
}

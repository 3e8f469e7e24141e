package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.MyMessageFragment;

/**
 * The delete choice of the message dialog: closes the dialog and deletes the message it was opened
 * for, with the progress shown until the list is queried again (onDeleteSuccess).
 */
public class DeleteMessageClickListener implements View.OnClickListener {
    private final MyMessageFragment fragment;

    public DeleteMessageClickListener(MyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.moreChoiceDialog.dismiss();
        fragment.mProgressDialog.showDialog();
        fragment.mPresenter.deleteMessage(fragment.deletingMessage);
    }
}

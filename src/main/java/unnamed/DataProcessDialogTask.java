/*
 * Runs subclass work on a background thread while a modal progress dialog is shown, then dismisses
 * the dialog and calls onTaskFinished. show builds the dialog once and starts a new thread for
 * doInBackground. Whatever happens, that thread posts message 2 to the handler, whose
 * handleMessage closes the dialog and calls onTaskFinished on the handler's looper. Cancelling the
 * dialog disconnects the optional connection.
 */
package unnamed;

import java.lang.ref.WeakReference;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

public abstract class DataProcessDialogTask {

    /**
     * A default Handler binds to the looper of the thread that constructs the task. It holds the
     * task weakly and drops the message if the task has been collected, and then onTaskFinished is
     * not called.
     */
    private DismissHandler handler = new DismissHandler(this); ;

    private Dialog mDialog;

    private Context mContext;

    /**
     * Image shown in the dialog; it is read only when the dialog is first built, so set it before
     * the first show.
     */
    private Bitmap bitmap;

    private HttpURLConnection connection;

    public DataProcessDialogTask(Context mContext) {
        this.mContext = mContext;
    }


    public DataProcessDialogTask(Context mContext ,HttpURLConnection connection){
        this.mContext = mContext;
        this.connection = connection;
    }

    public void show(){
        // The dialog is built once and reused, but every call to show starts another background
        // thread.
        if (mDialog == null){
            mDialog = createProgressDialog(mContext ,bitmap);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try{
                        if (connection != null) {
                            connection.disconnect();
                            connection = null;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        mDialog.show();
        new Thread("dataprocess_thread"){

            @Override
            public void run() {
                // Exceptions are only printed; the finally block posts the finish message either
                // way, so onTaskFinished runs after both success and failure.
                try{
                    doInBackground();
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    // 2: dismiss the dialog
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * 在线程中运行
     * @throws JSONException
     * @throws IOException
     * @throws Exception
     */
    public abstract void doInBackground() throws JSONException, IOException, Exception;

    public abstract void onTaskFinished();

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    static class DismissHandler extends Handler {
        private final WeakReference<DataProcessDialogTask> ref;

        public DismissHandler(DataProcessDialogTask task){
            ref = new WeakReference<DataProcessDialogTask>(task);
        }

        @Override
        public void handleMessage(Message msg) {
            DataProcessDialogTask task = ref.get();
            if (task == null){
                return;
            }
            switch (msg.what){
                case 2:
                    //在关闭时还要调用其他的方法
                    try{
                        if ((task.mDialog != null) && task.mDialog.isShowing() ){
                            task.mDialog.dismiss();
                        }
                    }catch (Exception e){
                    }finally {
                        // In finally so that onTaskFinished still runs if dismissing the dialog
                        // throws.
                        task.onTaskFinished();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    public static Dialog createProgressDialog(Context context, Bitmap bitmap) {
        final Dialog dialog = new Dialog(context , CommonResources.StyleRes.progress_dialog);
        dialog.setContentView(CommonResources.LayoutRes.pic_progress_dialog_view);

        if(bitmap != null){
        	ImageView iconView = (ImageView) dialog.findViewById(CommonResources.IdRes.progress_iv);
        	iconView.setImageBitmap(bitmap);
        }

        // Touches outside do not close the dialog, but it stays cancelable by default, so the back
        // key can still cancel it and reach the cancel listener set in show.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

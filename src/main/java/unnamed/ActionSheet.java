package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices (an order's or a package's actions): a tap tells the listener the chosen
 * item's text and its position, then closes the sheet.
 */
public class ActionSheet {

    /** Told the chosen item; pages read it by text, by position, or both. */
    public interface ActionSheetListener {
        void onClick(String title);

        default void onItemIndexClick(int index) {
        }

        default void onSelectedIndex(int index) {
        }
    }

    /** The same callbacks under the names the detail pages use. */
    public interface Listener {
        void onClick(String item);

        default void onIndexSelected(int index) {
        }

        default void onItemClick(int position) {
        }
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private ActionSheetListener actionSheetListener;
    private Listener listener;
    private AlertDialog dialog;

    public ActionSheet(Context context, List<String> items, ActionSheetListener actionSheetListener) {
        this.context = context;
        this.actionSheetListener = actionSheetListener;
        setItems(items);
    }

    public ActionSheet(Context context, List<String> items, Listener listener) {
        this.context = context;
        this.listener = listener;
        setItems(items);
    }

    /** Replaces the choices shown by the next show(). */
    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String title = items.get(which);
                        if (actionSheetListener != null) {
                            actionSheetListener.onClick(title);
                            actionSheetListener.onItemIndexClick(which);
                            actionSheetListener.onSelectedIndex(which);
                        }
                        if (listener != null) {
                            listener.onClick(title);
                            listener.onIndexSelected(which);
                            listener.onItemClick(which);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

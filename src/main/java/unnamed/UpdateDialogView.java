/*
 * View contract for showing an app update dialog from AppUpdateInfo.
 */
package unnamed;

public interface UpdateDialogView {
    void showUpdateDialog(AppUpdateInfo info);
}

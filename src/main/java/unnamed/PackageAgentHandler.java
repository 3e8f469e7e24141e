package unnamed;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.newpackagelist.manager.PackageListJsManager;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.view.widget.PackageRetrievePopup;

/**
 * Shows the package list's agent pickup popup (who may pick up or pay for a package); a button
 * tapped in it goes back to the list's script as a click of that package's button.
 */
public class PackageAgentHandler {
    private final Context context;

    public PackageAgentHandler(Context context) {
        this.context = context;
    }

    public void handle(View rootView, PackageAgentRetrieveDTO dto, final PackageListJsManager manager) {
        new PackageRetrievePopup(context).show(rootView, dto, new IBifrostJsManager() {
            @Override
            public void buttonClick(String packageMark, String buttonMark) {
                manager.packageButtonClick(packageMark, buttonMark);
            }
        });
    }
}

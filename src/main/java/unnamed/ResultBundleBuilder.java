package unnamed;

import android.os.Bundle;

/**
 * The extras a scanned code that is no address opens the logistic detail with: the code as the
 * mail number, looked up from a scan (ld_type 3), with the mark shown.
 */
public class ResultBundleBuilder {

    public static Bundle buildBundle(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("mail_number", code);
        bundle.putInt("ld_type", 3);
        bundle.putBoolean("is_show_mark", true);
        return bundle;
    }
}

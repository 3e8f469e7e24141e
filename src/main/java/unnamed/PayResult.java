package unnamed;

import android.content.Intent;

/**
 * The cash desk's answer carried by its result broadcast: the pay code ("9000" paid, "6001"
 * cancelled...) and the result text, read from the "cashDeskResult" extra.
 */
public class PayResult {

    public String code;
    public String result;

    public PayResult(Intent intent) {
        String raw = intent == null ? null : intent.getStringExtra("cashDeskResult");
        com.milavan.wireless.utils.pay.PayResult parsed = new com.milavan.wireless.utils.pay.PayResult(raw);
        code = parsed.getResultStatus();
        result = parsed.getResult();
    }
}

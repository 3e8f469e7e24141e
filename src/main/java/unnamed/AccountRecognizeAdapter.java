/*
 * Account list adapter that uses its own row layout and intercepts one kind of item click. An item
 * whose action is a scheme pointing at the recognize URI opens the "Recognize" scene through
 * CnLoginApi. Every other item falls back to the base adapter's click handling.
 */
package unnamed;

import android.content.Context;

import com.milavan.cnloginsdk.CnLoginApi;
import com.milavan.wireless.R;
import com.taobao.login4android.membercenter.account.AccountListAdapter;
import com.taobao.login4android.membercenter.account.AccountListItem;

import java.util.ArrayList;
import java.util.List;

public class AccountRecognizeAdapter extends AccountListAdapter {
    private List<AccountListItem> accountItems = new ArrayList();
    private Context context;
    private final String SCHEME_KEY = "scheme";
    private final String RECOGNIZE_URL = "cnloginsdk://com.milavan.cnloginsdk.recognize";

    public AccountRecognizeAdapter(Context context, List<AccountListItem> list) {
        super(context, list);
        // The base class receives the caller's list as is. This separate copy is filled only when
        // the list is non-null and non-empty, so otherwise it stays empty.
        if (list != null && list.size() > 0) {
            this.accountItems.addAll(list);
        }
        this.context = context;
    }

    @Override // com.taobao.login4android.membercenter.account.AccountListAdapter
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_account_list_item;
    }

    @Override // com.taobao.login4android.membercenter.account.AccountListAdapter
    protected void handleClick(AccountListItem accountListItem) {
        // Both checks must match: an item with the scheme action but a different URL still goes to
        // super.
        if ("scheme".equals(accountListItem.sdkAction) && "cnloginsdk://com.milavan.cnloginsdk.recognize".equals(accountListItem.url)) {
            CnLoginApi.navByScene(this.context, "Recognize");
        } else {
            super.handleClick(accountListItem);
        }
    }
}

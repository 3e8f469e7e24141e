/*
 * Loads one public-account feed from the local database on a background thread and hands it, with
 * a caller-chosen flag, to the view. When no user is logged in the view gets a null feed right
 * away. A logout queries with the flag false, and a successful message pull queries with it true.
 */
package unnamed;

import com.milavan.wireless.components.dao.db.PaConversation;
import com.milavan.wireless.components.dao.db.PaFeed;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.List;

public class PublicAccountPresenter extends BasePresenter {


    private static final String TAG = PublicAccountPresenter.class.getSimpleName();

    private PaFeedCallback publicAccountView;

    public void setPublicAccountView(PaFeedCallback publicAccountView) {
        this.publicAccountView = publicAccountView;
    }

    /** A FeedCallback view gets the same feed and flag that a PaFeedCallback one would. */
    public void setView(FeedCallback view) {
        setPublicAccountView(view::onFeedUpdated);
    }

    /**
     * The flag is not used here and is passed unchanged to the view in both branches.
     */
    public void queryPublicAccount(final boolean en) {
        AppLogger.i(TAG, "queryPublicAccount " + en);
        if (!RuntimeUtils.isLogin()) {
            AppLogger.i(TAG, "queryPublicAccount not login");
            // With no view set the logged-out case just logs and returns, with nothing posted
            // later.
            if (publicAccountView!=null){
                publicAccountView.updatePaFeed(null, en);
                AppLogger.d(TAG, "Skip process public account as no user login.");
            }
        } else {
            // The query runs off the main thread; the view is read again in onFeedLoaded, so a
            // view replaced in between gets the result.
            TaskExecutor.getInstance().execute(new BackgroundTask<Void, Void, PaFeed>() {

                @Override
                protected PaFeed doInBackground(Void... params) {
                    return queryInBackground(params);
                }

                @Override
                protected void onPostExecute(PaFeed result) {
                    onFeedLoaded(result);
                }

                protected PaFeed queryInBackground(Void... v) {
                    return queryLatestFeed();
                }

                protected void onFeedLoaded(PaFeed feed) {
                    if (publicAccountView != null) {
                        publicAccountView.updatePaFeed(feed, en);
                    }
                }

            }, new Void[0]);
        }
    }

    /**
     * Takes the first conversation in gmt_modified order, then the first feed of that conversation
     * in gmt_create order. Returns null when either query comes back null or empty.
     */
    private PaFeed queryLatestFeed() {
        PaFeed mPaFeed = null;
        DbQueryManager cacheManager = DbQueryManager.getInstance();
        DbQuery conversationQuery = new DbQuery(PaConversation.class).limit(0, 1).orderBy("gmt_modified");
        List conversationResult = cacheManager.query(conversationQuery);
        if ((conversationResult != null && !conversationResult.isEmpty())) {
            PaConversation conversation = (PaConversation) conversationResult.get(0);
            DbQuery query = new DbQuery(PaFeed.class).whereEquals("conversation_id", conversation.conversationId).limit(0,
                    1).orderBy("gmt_create");
            List queryResult = cacheManager.query(query);
            if ((queryResult != null && !queryResult.isEmpty())) {
                AppLogger.i(TAG, "queryPaFeedFromDB size " + queryResult.size());
                mPaFeed = (PaFeed) queryResult.get(0);
                if (mPaFeed == null) {
                    AppLogger.w(TAG, "No feed.");
                }
            }
        }

        return mPaFeed;
    }

    public void onEvent(ResetEvent logoutEvent) {
        queryPublicAccount(false);
    }

    public void onEvent(PullMessageEvent pullMessageEvent) {
        if (pullMessageEvent != null && pullMessageEvent.isSuccess() ) {
            queryPublicAccount(true);
        }
    }
}

/*
 * Hosts a single WVWebView that fills its container and loads the URL passed in the fragment
 * arguments under the key "url", sending an extra X-Requested-With header with that load. The view
 * is built lazily by getWebView, which uses the activity given to the constructor or onAttach, or
 * else getActivity. Any clients set before the view exists are applied to each newly built view.
 * Pause, resume and activity results are passed on to the view. The view is destroyed in
 * onDestroyView and again in onDestroy, and the next getWebView call then builds a fresh one.
 */
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class ThirdCompanyLoginWebViewFragment extends Fragment {

    private static String TAG = WVWebViewFragment.class.getSimpleName();

    public static String URL = "url";// url parameter key


    private WVWebView mWebView = null;

    private WVWebViewClient mWebclient = null;

    private WVWebChromeClient mChromeClient = null;

    private String url = null;

    /**
     * True only between building a view in getWebView and destroying it; while false, getWebView
     * builds a new view even if mWebView is still non-null.
     */
    private boolean mIsWebViewAvailable = false;

    /**
     * Headers sent with the first load; being a field, the map keeps what onCreateView put into it
     * for every later view of this fragment.
     */
    Map<String,String> extraHeaders = new HashMap<String, String>();

    private Activity activity;


    @Deprecated
    public ThirdCompanyLoginWebViewFragment() {
        super();

    }

    /**
     * Stores an activity so getWebView can build the view before the fragment is attached;
     * onAttach later overwrites it.
     */
    public ThirdCompanyLoginWebViewFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them url stays null and onCreateView loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // get url
            url = bundle.getString(URL);
        }
    }

    @Override
    public void onDestroy() {
        // This branch runs if a view still exists at this point, such as one built by a direct
        // getWebView call after onDestroyView.
        if (this.mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            mIsWebViewAvailable = false;
        }
        // With the stored activity cleared, a later getWebView call falls back to getActivity.
        this.activity = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (this.mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // The flag is cleared even when there is no view, so the next onCreateView always builds a
        // new one.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (this.mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds or reuses the view; with no known activity this yields null, so nothing is loaded
        // and null is returned as the fragment's view.
        getWebView();
        if (url != null && mWebView != null) {
            // Putting the same key again replaces the earlier value, so rebuilding the view does
            // not add duplicate headers.
            extraHeaders.put("X-Requested-With","com.android.browser");
            mWebView.loadUrl(url, extraHeaders);
        } else {
            TaoLog.d(TAG, "image urls is null");
        }
        return mWebView;

    }


    /**
     * A null client is ignored and the previous one is kept; the stored client is also applied to
     * views that getWebView builds later.
     */
    public void setWebViewClient(WVWebViewClient webclient) {

        if (webclient != null) {
            mWebclient = webclient;

            if (this.mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    public void setWebchormeClient(WVWebChromeClient chormeClient) {
        if (chormeClient != null) {
            mChromeClient = chormeClient;
            if (this.mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    /**
     * Returns the web view, creating a new WVWebView if needed.
     * Returns null when no activity is available.
     */
    public WebView getWebView() {
        // Example: after onDestroyView, mWebView is null and the flag is false, so a new view is
        // built here with the remembered activity.
        if (mWebView == null || !mIsWebViewAvailable) {
            Activity act = null;
            if (this.activity == null) {
                act = this.getActivity();
            } else {
                act = this.activity;
            }
            if (act == null) {
                return null;
            }

            mWebView = new WVWebView(act);

            // Reapplies the stored clients; both setters skip null, so a view built before any
            // client was set keeps whatever WVWebView installs itself.
            setWebViewClient(mWebclient);
            setWebchormeClient(mChromeClient);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(lp);
            mIsWebViewAvailable = true;

        }

        if (mIsWebViewAvailable) {

            return mWebView;
        } else {

            return null;
        }


    }

    public boolean onBackPressed() {
        // getWebView may build a fresh view here, and a fresh view has no history, so the press is
        // not consumed.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }

        // False tells the caller to handle the back press itself.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results that arrive while no view exists are dropped.
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

}

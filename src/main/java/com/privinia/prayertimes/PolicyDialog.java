/*
 * Shows a one-time policy dialog whose body is a web page, and records in SharedPreferences once
 * the user accepts it. showWithUrl returns early if that flag is already set or no connected
 * network exists. Otherwise it stores the URL and calls createDialog, which inflates the layout,
 * builds a MaterialDialog, wires the WebView, progress bar and checkbox, and loads the URL. The
 * accept button closes the dialog and writes the flag only while the checkbox is ticked, so the
 * dialog stays open until then.
 */
package com.privinia.prayertimes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public class PolicyDialog {

    private final Context mContext;
    private String url;
    private WebView mWebView;
    // Passed both as inflate's attachToRoot and as customView's scroll-wrap flag, so the layout is
    // neither attached to a parent when inflated nor wrapped in a scroll view.
    final boolean wrapIntoScrollView = (false);
    private MaterialDialog webviewDialog;
    private MaterialProgressBar mProgressBar;
    private final String acceptText, checkBoxText;
    private AppCompatCheckBox cb_accept;


    // Both resource ids are resolved to strings at construction, and only these strings are used
    // later.
    public PolicyDialog(final Context context, int acceptTextId, int checkBoxTextId) {
        mContext = context;
        url = null;
        acceptText = context.getString(acceptTextId);
        checkBoxText = context.getString(checkBoxTextId);
    }

    public PolicyDialog(final Context context, String acceptText, String checkBoxText) {
        mContext = context;
        url = null;
        this.acceptText = acceptText;
        this.checkBoxText = checkBoxText;
    }


    // When the flag is set or the network check fails, nothing happens and no dialog is built.
    // Each call that passes both checks builds and shows a new dialog.
    public void showWithUrl(String url) {
        // Don't show dialog if one has been shown before
        if (PolicyDialogShPref.GetIsShown(mContext))
            return;

        if (isNetworkAvailable(mContext)) {
            setUrl(url);
            createDialog();
            webviewDialog.show();
        }

    }


    private void createDialog() {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_webview, null, wrapIntoScrollView);
        webviewDialog = new MaterialDialog.Builder(mContext)
                .customView(contentView, wrapIntoScrollView)
                .positiveText(acceptText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // With autoDismiss off, pressing accept while the box is unticked leaves
                        // the dialog open. This is the only place the shown flag is written, so
                        // later showWithUrl calls return early.
                        if (cb_accept.isChecked()) {
                            PolicyDialogShPref.PutIsShown(mContext, true);
                            dialog.dismiss();
                        }
                    }
                })
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .build();

        mWebView = contentView.findViewById(R.id.webview);
        mProgressBar = contentView.findViewById(R.id.progress_bar);
        cb_accept = contentView.findViewById(R.id.cb_accept);
        cb_accept.setText(checkBoxText);


        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new WebViewClient() {
                // Holds the last navigation event. onPageStarted sets it to started, and a
                // redirect overwrites it.
                private int webViewPreviousState;
                private final int PAGE_STARTED = 0x1;
                private final int PAGE_REDIRECTED = 0x2;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    webViewPreviousState = PAGE_STARTED;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // For start then finish, the bar is hidden. For start, redirect, finish, it
                    // stays visible until a later started page finishes without a redirect in
                    // between.
                    if (webViewPreviousState == PAGE_STARTED) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Marks the redirect, then leaves the loading decision to the default
                    // WebViewClient behaviour. This overload is only called on API 24 and later.
                    webViewPreviousState = PAGE_REDIRECTED;
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            // With a null URL, the WebView is left empty and the progress bar stays visible.
            String Url = getUrl();
            if (Url != null)
                mWebView.loadUrl(getUrl());
        }
    }


    //region =========================== S/G METHODS ============================

    @Nullable
    private String getUrl() {
        return url;
    }


    private void setUrl(String url) {
        this.url = url;
    }

    //endregion =====================================================================


    @SuppressWarnings("WeakerAccess")
    public void dismiss() {
        // Does nothing if showWithUrl never built a dialog, for example when the flag was set or
        // the device was offline.
        if (checkIfNull(webviewDialog)) return;
        webviewDialog.dismiss();
        mWebView = null;
    }


    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        return activeNetwork != null && activeNetwork.isConnected();
    }


    //region =========================== INTERNAL METHODS  ============================

    private boolean checkIfNull(Object object) {
        return object == null;
    }

    //endregion =====================================================================



    static class PolicyDialogShPref {
        /**
         * One preference file and key for the whole app, so acceptance through any instance
         * suppresses the dialog for all of them.
         */
        private static final String
                PREF_NAME = "policy_dialog",
                KEY_SHOWN = "shown";

        public static void PutIsShown(final Context context, boolean isShown) {
            getMySharedPrefs(context).edit().putBoolean(KEY_SHOWN, isShown).apply();
        }


        public static boolean GetIsShown(final Context context) {
            // Defaults to false, so the dialog is shown on first run.
            return getMySharedPrefs(context).getBoolean(KEY_SHOWN, false);
        }

        private static SharedPreferences getMySharedPrefs(final Context context) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

}

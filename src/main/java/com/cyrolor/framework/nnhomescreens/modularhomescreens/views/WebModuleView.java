/*
 * Module that shows a web page whose URL is the module's data string, with no network request of
 * its own. downloadData hands the string to onResponse, which caches it and posts bindViews.
 * bindViews loads the string into the WebView. ModuleWebViewClient handles every link: app-scheme
 * links go to performAction, mailto opens a send chooser, and tel opens the dialer. Load errors
 * remove the module.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.views;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface;
import com.cyrolor.framework.nnsettings.settings.NNSettings;

/*
 * WebModuleView displays the contents of a Webview.
 */
public class WebModuleView extends BaseView<String> {

    public WebView webView;

    public WebModuleView(Context context,
                         ProcessActionInterface actionHandler,
                         ModuleAdapterInterface moduleAdapterInterface,
                         String dataBaseUrl) {
        super(context, actionHandler, moduleAdapterInterface, dataBaseUrl);
        LayoutInflater.from(context).inflate(R.layout.module_webview, this, true);
        webView = findViewById(R.id.module_webview);
        webView.setWebViewClient(new ModuleWebViewClient());
    }

    @Override
    public void downloadData(String data) {
        // The data string itself is the result, so it follows the same cache and post path as a
        // real download.
        onResponse(data);
    }

    @Override
    public void setAspectRatio(double aspectRatio) {
        // Forces a ratio of 0 so the page gets the parent's height spec.
        super.setAspectRatio(0);
    }

    @Override
    public void bindViews(String data) {
        // An empty URL removes the module instead of loading a blank page.
        if (!TextUtils.isEmpty(data)) {
            webView.loadUrl(data);
            return;
        }
        removeSelf();
    }


    /**
     * WebViewClient handles load errors and loading URLs.
     */
    public class ModuleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = "nn4m";
            // Matches only an all-lowercase or all-uppercase prefix; mixed case falls through to
            // the other checks.
            if (url.startsWith(scheme) || url.startsWith(scheme.toUpperCase())) {
                performAction(url);
            } else if (MailTo.isMailTo(url)) {
                Context context = getContext();
                MailTo mt = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                // The CC extra is null when the mailto has no cc, and the chooser title comes from
                // the "SendMailText" setting or its default.
                i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
                i.setType("message/rfc822");
                context.startActivity(Intent.createChooser(i, NNSettings.string("SendMailText", "Send email...")));
                return true;
            } else if (url.startsWith("tel:")) {
                Context context = getContext();
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                context.startActivity(intent);
            }
            // Returning true for every URL means the WebView never navigates on its own, and links
            // of other schemes do nothing.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error removes the whole module.
            removeSelf();
        }
    }
}

/*
 * Serves two roles chosen by mode at construction: mode 0 drives a page inside a PageHolder, and
 * any other mode drives a BrowserActivity. Each callback casts target to the type for its mode, so
 * a mismatched target throws ClassCastException. In mode 0, navigation runs through a chain of URL
 * prefix checks that decides between loading in place with a restarted progress animation and
 * handing the URL to another app through an intent. In the other mode, a finished page gets a
 * status bar colour, compat settings and injected scripts, and navigation is filtered through
 * BrowserActivity.isAllowed and Config.blockedKeywords. SSL errors are cancelled in both modes.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.web.BrowserActivity;
import app.web.StringDecoder;
import config.Config;
import app.dialogs.Reporter;

public final class PageWebViewClient extends WebViewClient
{
    /**
     * 0 selects PageHolder behaviour, and every other value selects BrowserActivity behaviour.
     */
    public final int mode;

    /**
     * A PageHolder when mode is 0, otherwise a BrowserActivity.
     */
    public final Object target;

    public static String emptyString()
    {
        return ("");
    }

    public static void discard(String s, String s1)
    {
    }

    @Override
    public final void onPageFinished(WebView webView, String mUrl)
    {
        switch(this.mode)
        {
        case 0:
        {
            PageHolder pageHolder = (PageHolder) this.target;
            // 8 is View.GONE and 0 is View.VISIBLE, so the bar is hidden and the content shown
            // whatever thresholds onProgressChanged reached.
            pageHolder.progressBar.setVisibility(8);
            pageHolder.contentView.setVisibility(0);
            BrowserActivity browserActivity = pageHolder.browser;
            if(browserActivity != null)
            {
                browserActivity.setPageTitle(webView.getTitle());
            }
            super.onPageFinished(webView, mUrl);
            emptyString();
            return;
        }
        default:
            super.onPageFinished(webView, mUrl);
            String startPage = Config.startPage;
            emptyString();
            discard("", "");
            // The status bar colour is sampled from the page only when no start page is
            // configured. The pixel used is at x 100, y 3 of the drawing cache, and a null cache
            // skips the step.
            boolean isEmpty = ("").equals(startPage);
            BrowserActivity browserActivity = (BrowserActivity) this.target;
            if(isEmpty)
            {
                Bitmap drawingCache = webView.getDrawingCache();
                if(drawingCache != null)
                {
                    Reporter.setStatusBarColor(browserActivity, drawingCache.getPixel(100, 3));
                }
            }
            // Message 0 is posted to the activity handler five seconds after every finish, so
            // several finishes queue several messages.
            browserActivity.handler.sendEmptyMessageDelayed(0, 5000L);
            // Build.VERSION.SDK holds the API level as a string, so it is parsed first; levels 16
            // and above get applyCompat.
            if(Integer.parseInt(Build.VERSION.SDK) >= 16)
            {
                browserActivity.applyCompat();
            }

            // Scripts run in this order: the configured Config.injectedScript if it is not empty,
            // a decoded script unless Config.skipInjection is set, then one assembled below. The
            // callbacks are null, so every result is ignored.
            if(!("").equals(Config.injectedScript))
            {
                browserActivity.webView.evaluateJavascript(Config.injectedScript, null);
            }

            if(!Config.skipInjection)
            {
                WebView webView_ = browserActivity.webView;
                emptyString();
                discard("", "");
                webView_.evaluateJavascript(StringDecoder.decode(""),null);
            }

            WebView webView_ = browserActivity.webView;
            emptyString();
            discard("","");
            String string = StringDecoder.decode("");

            // The last script joins a decoded head, an extra decoded part only when
            // Config.fullscreen is set, and a decoded tail.
            StringBuilder appendTo = new StringBuilder(string);
            if(Config.fullscreen)
            {
                emptyString();
                discard("","");
                string = StringDecoder.decode("");
            }
            else
            {
                string = "";
            }

            appendTo.append(string);
            emptyString();
            discard("","");
            appendTo.append(StringDecoder.decode(""));
            String finalScript = appendTo.toString();
            webView_.evaluateJavascript(finalScript, null);
            emptyString();
            return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap)
    {
        switch(this.mode)
        {
        case 0:
        {
            BrowserActivity browserActivity = ((PageHolder) this.target).browser;
            if(browserActivity != null)
            {
                browserActivity.setPageTitle(str);
            }
            emptyString();
            return;
        }
        default:
            super.onPageStarted(webView, str, bitmap);
            emptyString();
            return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError)
    {
        switch(this.mode)
        {
            case 0:
                // Every SSL error cancels the load in both modes, so a page with a certificate
                // error never loads.
                sslErrorHandler.cancel();
                emptyString();
                return;
            default:
                sslErrorHandler.cancel();
                emptyString();
                return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str)
    {
        switch(this.mode)
        {
        case 0:
        {
            // Mode 0 returns null so that the engine fetches every resource itself, while other
            // modes defer to the default.
            emptyString();
            return null;
        }
        default:
            WebResourceResponse response = super.shouldInterceptRequest(webView, str);
            emptyString();
            return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest)
    {
        switch(this.mode)
        {
        case 0:
        {
            // Mode 0 sends request-based calls to the string overload, so both entry points share
            // one decision.
            return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
        }
        default:
        {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {

    switch(this.mode)
      {
        case 0:
        {
            // Leaving the labelled block, either through break or through an exception in the
            // first checks, loads the URL in place with a fresh progress animation. A return of
            // true means the URL was handed off or dropped.
            PageHolder pageHolder = (PageHolder) this.target;
            // leaving this block loads the URL in the page itself
            openInView:
            {
                Uri uri;
                boolean startsWith;
                try
                {
                    emptyString();
                    if (url.startsWith(StringDecoder.decode("")))
                    {
                        break openInView;
                    }
                    emptyString();
                    if (url.startsWith(StringDecoder.decode("")))
                    {
                        break openInView;
                    }
                    emptyString();
                    discard("ftp", "ftp");
                    // ftp URLs load in place, and so do URLs whose parsed scheme is empty.
                    if (url.startsWith("ftp"))
                    {
                        break openInView;
                    }
                    uri = Uri.parse(url);
                    if (TextUtils.isEmpty(uri.getScheme()))
                    {
                        break openInView;
                    }
                    emptyString();
                    discard("", "");
                    // When this prefix matches, the chain below is skipped and the URL goes
                    // straight to the intent.
                    startsWith = url.startsWith(StringDecoder.decode(""));
                }
                catch (Exception e)
                {
                    break openInView;
                }
                emptyString();
                String prefix = StringDecoder.decode("");
                try
                {
                    // Each nested test sends the URL to the intent on a prefix match. Only a URL
                    // that matches none of them returns true without opening anything, which drops
                    // the navigation.
                    if (!startsWith)
                    {
                        emptyString();
                        discard("", "");
                        if (!url.startsWith(StringDecoder.decode("")))
                        {
                            emptyString();
                            discard("", "");
                            if (!url.startsWith(""))
                            {
                                emptyString();
                                if (!url.startsWith(StringDecoder.decode("")))
                                {
                                    emptyString();
                                    discard("", "");
                                    if (!url.startsWith(StringDecoder.decode("")))
                                    {
                                        emptyString();
                                        discard("", "");
                                        if (!url.startsWith(StringDecoder.decode("")))
                                        {
                                            emptyString();
                                            discard("", "");
                                            if (!url.startsWith(StringDecoder.decode("")))
                                            {
                                                emptyString();
                                                if (!url.startsWith(StringDecoder.decode(""))
                                                        && !url.startsWith(prefix))
                                                {
                                                    emptyString();
                                                    discard("", "");
                                                    if (!url.startsWith(StringDecoder.decode("")))
                                                    {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    emptyString();
                    discard("", "");
                    // hand the URL over to another app
                    Intent intent = new Intent(StringDecoder.decode(""), uri);
                    pageHolder.activity.startActivity(intent);
                    return true;
                }
                catch (Exception e)
                {
                    // fall back to loading in the page
                }
            }
            // Resets the holder's progress and animates it from 0 to 95. onProgressChanged
            // completes it to 100 once progressValue is 95 and real progress is at least 40.
            pageHolder.progressValue = 0;
            ProgressBar progressBar = pageHolder.progressBar;
            progressBar.setProgress(0);
            progressBar.setVisibility(0);
            pageHolder.animateProgress(0, 95, 400);
            return false;
        }

        default:
            // The lowercased URL is used only for the permission check, since the keyword scan
            // lowercases both sides itself.
            String str = url.toLowerCase();
            BrowserActivity browserActivity = (BrowserActivity) this.target;
            // A disallowed URL goes to BrowserActivity.loadInPage and true is returned, so the
            // engine does not load it itself.
            boolean isAllowed = BrowserActivity.isAllowed(browserActivity, str);
            boolean handled = true;
            if (isAllowed)
            {
                String keywords = Config.blockedKeywords;
                emptyString();
                // With keywords configured, the URL is checked against each piece of the split
                // list without regard to case. If nothing matches, handleUrl receives the URL and
                // true is returned. The first match breaks out, and false is returned.
                if (!keywords.equals(""))
                {
                      String blocked = Config.blockedKeywords;
                      emptyString();
                      discard("", "");
                      String[] split = blocked.split("");
                      int length = split.length;
                      int i = 0;
                      while (true)
                      {
                          if (i >= length)
                          {
                            BrowserActivity.handleUrl(browserActivity.rootView, url);
                            return handled;
                          }
                        if (!url.toLowerCase().contains(split[i].toLowerCase()))
                            {
                              i++;
                            }
                            else
                            {
                                break;
                            }
                      }
                }
                // Reached with no keywords configured or after a keyword match; false lets the
                // engine load the URL.
                handled = false;
            }
            else
            {
                BrowserActivity.loadInPage(browserActivity, url);
            }
            return handled;
        }
  }

    /**
     * mode and target must agree: 0 goes with a PageHolder, and any other value with a
     * BrowserActivity.
     */
    public PageWebViewClient(int mode, Object target)
    {
        super();
        this.mode = mode;
        this.target = target;
        emptyString();
    }


}

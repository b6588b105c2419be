/*
 * The SDK WebView with only the layout-inflation constructor, so it can be declared in XML.
 */
package app.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ContentWebView extends WebView {
    public ContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

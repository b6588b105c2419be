/*
 * The platform WebView with only the layout-inflation constructor, so it can be declared in XML.
 */
package app.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ContentWebViewLegacy extends WebView {
    public ContentWebViewLegacy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Exposes a pageDone call to scripts in a WebView and posts printing of that view to the output
 * file onto the main thread, since JavaScript interface calls arrive on a background thread.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;

public class JsBridge {
    public final File outputFile;
    public WebView webView;

    public JsBridge(Context context, WebView webView, File outputFile) {
        this.outputFile = outputFile;
        this.webView = webView;
    }

    @JavascriptInterface
    public void pageDone() {
        new Handler(Looper.getMainLooper()).post(() -> PdfReport.print(webView, outputFile));
    }
}

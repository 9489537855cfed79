package com.ixvono.rtseries.host;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the WebView's script engine (a renderer, not rebuilt), test side only: when a
 * page is loaded, each call "name.method()" in its scripts to an object added with
 * addJavascriptInterface is made, on a script thread, as the page's script would make it.
 */
@Implements(WebView.class)
public class ScriptEngineShadow extends ShadowWebView {
    public static final Pattern SCRIPT = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL);
    public static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\(\\)");
    /** Every page loaded, in order. */
    public static final List<String> pages = new ArrayList<>();

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        pages.add(data);
        Matcher script = SCRIPT.matcher(data);
        while (script.find()) {
            Matcher call = CALL.matcher(script.group(1));
            while (call.find()) {
                Object bridge = getJavascriptInterface(call.group(1));
                if (bridge != null) {
                    runOnScriptThread(bridge, call.group(2));
                }
            }
        }
    }

    public static void runOnScriptThread(Object bridge, String methodName) {
        Thread thread = new Thread(() -> {
            try {
                Method method = bridge.getClass().getMethod(methodName);
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    method.invoke(bridge);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, "JavaBridge");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

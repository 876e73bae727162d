/*
 * Shows one web page inside the app. The URL comes from the "URL" intent extra and falls back to a
 * built-in default when it is missing or does not start with "http". JavaScript is enabled, and
 * plugins are turned on below API 19. Back and Home finish the activity, and `UrlClient` keeps
 * followed links inside the same WebView.
 */
package pl.dalmevia.farma.gameplay;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity
{
    String urlExtraKey = "URL";
    String url = "http://google.com";
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewlayout);

        url = getIntent().getStringExtra(urlExtraKey);

        if (url == null)
        {
            url = "http://google.com";
        }
        // The prefix check accepts both http and https addresses.
        if (!url.startsWith("http"))
        {
            url = "http://google.com";
        }

        webView = findViewById(R.id.webView1);
        webView.setWebViewClient(new UrlClient());

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT < 19)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The activity finishes, and the key still goes on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                case KeyEvent.KEYCODE_HOME:
                    finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class UrlClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }
    }
}

package com.lorvotix.crisil;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardWebviewsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WebView open(DashBoard dashBoard, int entry, Class<? extends Activity> screen) {
        dashBoard.findViewById(entry).performClick();
        Activity activity = Robolectric.buildActivity(screen, shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        return activity.findViewById(R.id.webview);
    }

    /** Keeps what a page posts, as ShadowWebView keeps the URL that it loads. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Fetches the page as the web view would: a GET, or a form POST when it has data. */
    private static String get(String url, byte[] form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                page.write(buffer, 0, n);
            }
            return new String(page.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void bothDashboardsLoadTheSignedInUsersPagesFromTheServerTheSettingNames() throws Exception {
        DashBoard dashBoard = TestSupport.signIn();

        String incidents = shadowOf(open(dashBoard, R.id.btn_incidentdashboard, IncidentWebview.class)).getLastLoadedUrl();
        assertEquals(server.url() + "/fieldor/AppIncidents/incidentDashboard.aspx?usersaid=101", incidents);
        assertTrue(get(incidents, null).contains("Ravi Kumar"));

        // The password goes in the form's body, and not in the URL.
        PostingWebView main = Shadow.extract(open(dashBoard, R.id.btn_maindashboard, ImageWebview.class));
        assertEquals(server.url() + "/fieldor/Dashboards/Login.aspx", main.postedUrl);
        assertEquals("emailid=ravi%40field.example&password=ravi%40123", new String(main.postedData, StandardCharsets.UTF_8));
        assertTrue(get(main.postedUrl, main.postedData).contains("Signed in as Ravi Kumar"));
    }

    @Test
    public void theIncidentViewNamesTheServersPagesAndShowsTheErrorPageWhenLoadingFails() throws Exception {
        IncidentWebview view = Robolectric.buildActivity(IncidentWebview.class).setup().get();
        WebView webView = view.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        client.onPageFinished(webView, server.url() + "/fieldor/AppIncidents/incidentcntdetails.aspx?status=OPENED&usersaid=101");
        assertEquals("OPEN TICKET(S)", toolbar.getTitle().toString());
        client.onPageFinished(webView, server.url() + "/fieldor/AppIncidents/incidentDashboard.aspx?usersaid=101");
        assertEquals("INCIDENTS", toolbar.getTitle().toString());

        client.onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.url()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        });
        assertEquals("file:///android_asset/myerrorpage.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(view.isFinishing());
        TestSupport.app().getAssets().open("myerrorpage.html").close();
    }
}

/*
 * Builds a request URL from a base and optional name-value pairs, opens an HttpURLConnection with
 * 15-second connect and read time-outs, and reads the whole body into a UTF-8 string. Any failure
 * along the way, whether a malformed URL, no connection, a time-out or a status other than 200,
 * ends in null instead of an exception.
 */
package com.quavoto.artandcraft.json;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Makes one HTTP call and returns the body text, or null when the call fails (no connection,
 * time-out or an error status), which the callers show as their error views.
 */
public class ServiceHandler {
    /** The method every caller asks for: a GET, with the params URL-encoded in the query. */
    public final static int GET = 1;

    /**
     * Delegates with null params, so the URL is used exactly as given.
     */
    public String makeServiceCall(String url, int method) {
        return makeServiceCall(url, method, null);
    }

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    // The separator is empty before the first pair and & before each later one;
                    // names and values are each form-encoded, so name q with value a b becomes
                    // q=a+b.
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
            if (form.length() > 0) {
                // Uses & when the URL already has a query, so base?x=1 plus q=a gives
                // base?x=1&q=a; with no pairs the URL is left untouched.
                url += (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the request; any status other than 200, including other 2xx
            // codes, returns null without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The bytes are collected first and decoded once, so a multibyte UTF-8 character
                // split across two 8192-byte reads still decodes correctly.
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            // Also covers MalformedURLException, SocketTimeoutException and
            // UnsupportedEncodingException, since all three are IOExceptions.
            return null;
        }
    }
}

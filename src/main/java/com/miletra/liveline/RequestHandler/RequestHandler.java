/*
 * Sends one blocking HTTP POST whose body is the map encoded as application/x-www-form-urlencoded,
 * and collects the reply as a string. sendPostRequest opens the connection and writes the body
 * built by getPostDataString. It reads the reply only on status 200, and any exception is printed
 * and swallowed.
 */
package com.miletra.liveline.RequestHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form-encoded POST over HttpURLConnection. Must run off the main thread.
 */
public class RequestHandler {

    /**
     * Returns the response body, or "" when the request fails or the status is not 200.
     */
    public String sendPostRequest(String requestURL, Map<String, String> postDataParams) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            // Fifteen-second limits on connecting and on each read make a stalled server end in an
            // exception, which the catch below handles, instead of a hang.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String response;
                // readLine drops the line breaks, so a reply of several lines comes back joined
                // into one line.
                while ((response = br.readLine()) != null) {
                    sb.append(response);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds k1=v1&k2=v2 in the map's iteration order, each key and value URL-encoded as UTF-8.
     * For example, {"a b": "x&y"} becomes "a+b=x%26y", and an empty map gives "".
     */
    private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}

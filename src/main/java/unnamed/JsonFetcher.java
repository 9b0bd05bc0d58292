/*
 * fetch opens the url's stream, decodes it as UTF-8, reads it whole through readAll and parses one
 * JSONObject. The stream is closed in finally, even when parsing throws. fetch either returns a
 * parsed object or throws IOException or JSONException; it never returns null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GETs a url and parses the answer as a JSON object.
 */
public class JsonFetcher {

    public static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        // Reads one char at a time; the BufferedReader around the stream keeps each call cheap.
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    public static JSONObject fetch(String url) throws IOException, JSONException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            return new JSONObject(readAll(rd));
        } finally {
            is.close();
        }
    }
}

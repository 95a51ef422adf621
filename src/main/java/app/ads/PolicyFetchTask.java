/*
 * One background fetch per task. fetchEntry downloads the whole index as UTF-8 JSON and picks the
 * object under packageName, doInBackground turns that object into ConsentSettings, and
 * onPostExecute passes the result to the listener. fetchEntry is static, and AdLoadTask uses it
 * too with its own index URL.
 */
package app.ads;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the policies index and hands the settings of packageName to the listener on the main
 * thread; null on any failure or when the index has no entry for the package.
 */
public class PolicyFetchTask extends AsyncTask<Void, Void, ConsentSettings> {
    public interface Listener {
        void onPolicyResult(ConsentSettings settings);
    }

    public final String packageName;
    public final String indexUrl;
    public final Listener listener;

    public PolicyFetchTask(String packageName, String indexUrl, Listener listener) {
        this.packageName = packageName;
        this.indexUrl = indexUrl;
        this.listener = listener;
    }

    /**
     * Reads the index at indexUrl; the entry of packageName, or null when it has none.
     */
    public static JSONObject fetchEntry(String indexUrl, String packageName) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(indexUrl).openConnection();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws for HTTP error statuses, so a failed request never reaches the
        // parser; disconnect runs in finally on both paths.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1, copying only the n bytes filled each
            // time.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        // optJSONObject gives null when the key is absent and also when its value is not an
        // object; a body that is not a JSON object throws JSONException instead.
        return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).optJSONObject(packageName);
    }

    @Override
    protected ConsentSettings doInBackground(Void... params) {
        try {
            JSONObject entry = fetchEntry(indexUrl, packageName);
            if (entry == null) {
                return null;
            }

            ConsentSettings settings = new ConsentSettings();
            // Each getter throws when its key is missing or has the wrong type, so an incomplete
            // entry ends as null rather than as a half-filled object.
            settings.policyUrl = entry.getString("policy_url");
            settings.useGoogleConsent = entry.getBoolean("use_google_consent");
            // valueOf needs the exact constant name: "BOTH_ADS" gives BOTH_ADS, while "both_ads"
            // throws IllegalArgumentException and the task yields null.
            settings.consentOptions = ConsentOptions.valueOf(entry.getString("consent_options"));
            JSONArray ids = entry.getJSONArray("publisher_ids");
            // For example, ["a","b"] gives a two-element array, and an empty JSON array gives an
            // empty array, not null.
            settings.publisherIds = new String[ids.length()];
            for (int i = 0; i < ids.length(); i++) {
                settings.publisherIds[i] = ids.getString(i);
            }
            return settings;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ConsentSettings settings) {
        // Called with null as well: ConsentInitListener ignores null, while PolicyResultListener
        // still shows the form.
        listener.onPolicyResult(settings);
    }
}

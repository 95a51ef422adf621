/*
 * Two downloads in one background step: first the ad index entry for packageName through
 * PolicyFetchTask.fetchEntry, then the image at the entry's "image" URL, decoded with
 * BitmapFactory. The "link" string waits in a field for onPostExecute.
 */
package app.core.ads.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.quadalor.smiles_wallpaper.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ads.PolicyFetchTask;
import app.core.AppGlobals;

/**
 * Loads the ad offered to packageName from the ad index; only a found ad with a readable image
 * reaches the listener, on the main thread.
 */
public class AdLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final String packageName;
    public final AdLoadListener listener;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the main thread
     * after doInBackground returns.
     */
    public String link;

    public AdLoadTask(String packageName, AdLoadListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            // Reuses the policy index reader against the ad index URL from resources; a missing
            // entry or any thrown error ends as null.
            JSONObject entry = PolicyFetchTask.fetchEntry(AppGlobals.getResourceString(R.string.anmig_ads_index_url), packageName);
            if (entry == null) {
                return null;
            }

            // Set before the image is fetched, so after a failed image download link holds a value
            // that is never delivered.
            link = entry.getString("link");
            HttpURLConnection imageConnection = (HttpURLConnection) new URL(entry.getString("image")).openConnection();
            try (InputStream in = imageConnection.getInputStream()) {
                // null when the data is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                imageConnection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        // A null image covers a missing entry, network or JSON errors and undecodable data; in
        // each of these cases the view is left untouched.
        if (image != null) {
            listener.onAdLoaded(image, link);
        }
    }
}

// Stand-in for the consent SDK's consent information: status and EEA flag kept in this device's preferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

/**
 * Reads the preferences file "consent_stand_in": key "status" (a ConsentStatus name, UNKNOWN by
 * default) and key "in_eea" (true by default).
 */
public class ConsentInformation {
    public final Context context;

    public ConsentInformation(Context context) {
        this.context = context;
    }

    public static ConsentInformation d(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public boolean f() {
        return false;
    }

    public String c() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Location g() {
        return new Location();
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public ConsentStatus getStatus() {
        return ConsentStatus.valueOf(prefs().getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setStatus(ConsentStatus status) {
        prefs().edit().putString("status", status.name()).apply();
    }

    public class Location {
        public boolean g() {
            return prefs().getBoolean("in_eea", true);
        }
    }

    /**
     * Contacts nothing: answers the stored status, or an error when a publisher id is missing.
     */
    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, String> {
        public final ConsentInformation information;
        public final List<String> publisherIds;
        public final ConsentInfoUpdateListener listener;

        /**
         * url is ignored here, while the SDK's update task sends its request to it.
         */
        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.information = information;
            this.publisherIds = publisherIds;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (publisherIds.isEmpty()) {
                return "No publisher ids.";
            }
            for (String id : publisherIds) {
                if (TextUtils.isEmpty(id)) {
                    return "Empty publisher id.";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                listener.a(error);
            } else {
                listener.b(information.getStatus());
            }
        }
    }
}

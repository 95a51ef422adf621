// Stand-in for the consent SDK's consent form: a plain dialog of the options its builder enabled.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    public final Builder builder;

    public ConsentForm(Builder builder, Object unused) {
        this.builder = builder;
    }

    public void g() {
        builder.listener.c();
    }

    public void h() {
        List<String> names = new ArrayList<>();
        List<ConsentStatus> choices = new ArrayList<>();
        if (builder.personalized) {
            names.add("Personalized ads");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (builder.nonPersonalized) {
            names.add("Non-personalized ads");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (builder.adFree) {
            names.add("Ad-free");
            // null stands for the ad-free choice, which stores no status.
            choices.add(null);
        }

        new AlertDialog.Builder(builder.context)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = choices.get(which);
                    if (status == null) {
                        builder.listener.a(ConsentStatus.UNKNOWN, true);
                    } else {
                        ConsentInformation.d(builder.context).setStatus(status);
                        builder.listener.a(status, false);
                    }
                })
                .show();
        builder.listener.d();
    }

    public static class Builder {
        public final Context context;
        public ConsentFormListener listener;
        public boolean personalized;
        public boolean nonPersonalized;
        public boolean adFree;

        /**
         * privacyUrl is ignored here, while the consent SDK's builder keeps it for the form.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public void h(ConsentFormListener listener) {
            this.listener = listener;
        }

        public void j() {
            personalized = true;
        }

        public void i() {
            nonPersonalized = true;
        }

        public void g() {
            adFree = true;
        }
    }
}

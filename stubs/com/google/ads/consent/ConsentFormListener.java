// Stand-in for the consent SDK's consent form listener.
package com.google.ads.consent;

public interface ConsentFormListener {
    void a(ConsentStatus status, Boolean userPrefersAdFree);

    void b(String error);

    void c();

    void d();
}

package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: a request configuration that sets nothing. */
public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}

// Stand-in for the Google Play services client: no Play services here; it never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    public void connect() {
    }

    public void disconnect() {
    }
}

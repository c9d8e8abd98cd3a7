// Stand-in for Google app indexing: no Play services here; starting or ending a viewed page records nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {

        /**
         * Nothing is returned here; the Play services calls return a PendingResult.
         */
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}

// Stand-in for Google app indexing's indexed item: no Play services here; it holds a name and a URL.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    private String name;
    private Uri url;

    public static class Builder {

        private final Thing thing = new Thing();

        public Builder setName(String name) {
            thing.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            thing.url = url;
            return this;
        }

        public Thing build() {
            return thing;
        }
    }
}

// Stand-in for a Google Play services API handle: no Play services here; it only stands for the API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}

// Stand-in for Google Mobile Ads SDK's AdActivity (not served by any registry): the activity that
// hosts full-screen ads; the app only checks for it, and it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {}

// Stand-in for Fabric (a crash-reporting service, not rebuilt): a part that Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}

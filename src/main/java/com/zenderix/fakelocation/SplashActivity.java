/*
 * Launch screen that starts Crashlytics reporting through Fabric and then hands over to
 * MainActivity with a fade transition.
 */
package com.zenderix.fakelocation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class SplashActivity extends AppCompatActivity {
   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Fabric.with(this, new Crashlytics());
      (new Handler()).post(new Runnable() {
         @Override
         public final void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(intent);
            // The transition is set right after startActivity so it applies to this switch.
            SplashActivity.this.overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out);
            // Finishing the splash removes it from the back stack, so Back does not return to it.
            SplashActivity.this.finish();
         }
      });
   }
}

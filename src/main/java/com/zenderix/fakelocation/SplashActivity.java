package com.zenderix.fakelocation;

import a.a.a.a.i;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.c;

public final class SplashActivity extends c {
   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Crash reporting starts before the handoff is posted.
      a.a.a.a.c.a((Context)this, (i)(new com.crashlytics.android.a_2()));
      (new Handler()).post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            // Runs after onCreate returns; finish drops the splash from the back stack, with a
            // fade transition.
            Intent intent = new Intent((Context)SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(intent);
            SplashActivity.this.overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out);
            SplashActivity.this.finish();
         }
      }));
   }
}

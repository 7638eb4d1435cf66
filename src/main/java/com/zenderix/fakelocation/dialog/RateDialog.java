/*
 * Shows a two-button rating prompt that is built on the first show() and reused afterwards. The
 * left button only closes it. The right button stores "SFRATE" as true, logs the value read back,
 * opens the app's store page, and then closes the dialog.
 */
package com.zenderix.fakelocation.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenderix.fakelocation.R;
import com.zenderix.fakelocation.utils.LogHelper;
import com.zenderix.fakelocation.utils.PreferenceStore;

public final class RateDialog {

    private final Context context;
    private Dialog dialog;
    private View view;
    private LinearLayout leftButton, rightButton;

    public RateDialog(Context context) {
        this.context = context;
    }

    private final void initViews()
    {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
        leftButton = view.findViewById(R.id.btn_rate_left);
        rightButton = view.findViewById(R.id.btn_rate_right);
    }

    private final void setupListeners()
    {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PreferenceStore.preferences.putBoolean(context, "SFRATE", true);
                // Reads the flag back just written and logs it as text, for example "true".
                LogHelper.log("isRate", String.valueOf(PreferenceStore.preferences.getBoolean(context, "SFRATE", false)));
                // A market: URI targets an installed store app by this app's package name.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store activity out of the back stack once the user leaves
                // it, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no activity handles market: URIs, the same page opens through the Play
                    // Store web URL.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }

                dismiss();
            }
        });
    }

    /**
     * Does nothing before the first show() or when the dialog is already hidden.
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Views and listeners are set up only on the first call; later calls reshow the same Dialog.
     */
    public final void show() {
        if (dialog == null) {
            initViews();
            setupListeners();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogLKR);
            dialog.setContentView(view);
        }
        dialog.show();
    }
}

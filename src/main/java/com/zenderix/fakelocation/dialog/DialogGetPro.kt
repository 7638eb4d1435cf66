/*
 * Shows one shared dialog whose left button closes it and whose right button opens the pro package
 * if it is installed, or otherwise sends the user to its store listing, then closes. Views are
 * inflated and listeners bound only on the first show call, and the same Dialog is reused after
 * that. The companion keeps one instance, so the context and message from the first getInstance
 * call are used by every later call.
 */
package com.zenderix.fakelocation.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zenderix.fakelocation.R

/**
 * Both constructor values are optional, and a null or empty message leaves the layout's own text
 * in place.
 */
class DialogGetPro(private val context: Context?, private val message: String? = "") {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DialogGetPro? = null

        /**
         * Returns the shared instance, creating it without a message only when none exists yet.
         */
        fun getInstance(context: Context?): DialogGetPro {
            if (instance == null) {
                instance = DialogGetPro(context)
            }
            return instance as DialogGetPro
        }

        /**
         * Once an instance exists, the message argument is ignored, so text passed here on a later
         * call is never shown.
         */
        fun getInstance(context: Context?, message: String?): DialogGetPro {
            if (instance == null) {
                instance = DialogGetPro(context, message)
            }
            return instance as DialogGetPro
        }
    }

    private var view: View? = null
    private var messageView: TextView? = null
    private var leftButton: LinearLayout? = null
    private var rightButton: LinearLayout? = null

    /**
     * Stays null until the first show, which also marks that the views and listeners are already
     * set up.
     */
    private var dialog: Dialog? = null

    /**
     * Must run before bindListeners, which dereferences these views with !!.
     */
    private fun initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_get_pro, null)
        messageView = view!!.findViewById(R.id.tv_get_pro_msg)
        leftButton = view!!.findViewById(R.id.btn_get_pro_left)
        rightButton = view!!.findViewById(R.id.btn_get_pro_right)
    }

    private fun bindListeners() {
        if (!message.isNullOrEmpty()) {
            messageView!!.text = message
        }
        leftButton!!.setOnClickListener {
            dismiss()
        }
        rightButton!!.setOnClickListener {
            if (isPackageInstalled("com.zenderix.fakelocationpro")) {
                val launchIntent = context!!.packageManager.getLaunchIntentForPackage("com.zenderix.fakelocationpro")
                context!!.startActivity(launchIntent)

            }else {
                // The market scheme opens an installed store app, and if no activity handles it,
                // the catch opens the store web page instead.
                val url = "market://details?id=com.zenderix.fakelocationpro"
                val deeplink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                deeplink.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_NO_HISTORY)
                try {
                    context!!.startActivity(deeplink)
                } catch (e: ActivityNotFoundException) {
                    context!!.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.zenderix.fakelocationpro")
                        )
                    )
                }
            }
            // Runs after either branch, so the dialog closes once the user has been sent on.
            dismiss()
        }
    }

    /**
     * Returns true when the package lookup succeeds and false when it throws
     * NameNotFoundException.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = context!!.packageManager

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Does nothing if show has never run or the dialog is already hidden.
     */
    fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    fun show() {
        // Views and listeners are set up only on the first call, and later calls reuse them.
        if (dialog == null) {
            initViews()
            bindListeners()
        }

        // The Dialog is created with the DialogLKR style only after the views exist, because
        // setContentView needs the inflated view.
        if (dialog == null) {
            dialog = Dialog(context, R.style.DialogLKR)
            dialog!!.setContentView(view!!)
        }

        dialog!!.show()
    }

}

/*
 * Shows a titled message with two buttons, built once on the first show() from the constructor's
 * strings and any right-button text and listener set beforehand. An empty title is shown as blank,
 * an empty message hides its view, and buttons without given text keep the labels from the layout.
 * Each button runs its listener, when one is set, and then closes the dialog.
 */
package com.zenderix.fakelocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderix.fakelocation.R;

public final class WarningDialog {

    private final Context context;
    private final String title;
    private final String message;
    private Dialog dialog;
    private View view;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout leftButton, rightButton;
    private TextView leftButtonText, rightButtonText;
    private OnLeftBtnClickListener leftListener;
    private String leftText;
    private String rightText;
    private OnRightBtnClickListener rightListener;

    /**
     * Title and message are fixed here and applied once, when show() first builds the views.
     */
    public WarningDialog(final Context context, final String title, final String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    private final void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_warning, null);
        titleView = view.findViewById(R.id.tv_warning_msg);
        messageView = view.findViewById(R.id.tv_warning_msg1);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        leftButtonText = view.findViewById(R.id.tv_dialog_left_btn);
        rightButtonText = view.findViewById(R.id.tv_dialog_right_btn);
    }

    private final void setupViews() {
        // A null or empty title becomes blank text while its view stays in place.
        if (title != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        // An empty message is hidden with GONE, so it takes no space in the layout.
        if (message != null && !TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            messageView.setText("");
        }

        // With no text set, the button keeps the label from the layout.
        if (leftText != null && !TextUtils.isEmpty(leftText)) {
            leftButtonText.setText(leftText);
        }

        if (rightText != null && !TextUtils.isEmpty(rightText)) {
            rightButtonText.setText(rightText);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener runs before the dismiss, while the dialog is still showing.
                if (leftListener != null)
                    leftListener.onClick();
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (rightListener != null)
                    rightListener.onClick();
                dismiss();
            }
        });
    }

    /**
     * Returns this so calls can be chained. It must be called before the first show(), because
     * setupViews reads rightText and the listener is only invoked if set beforehand; a later
     * change to the label is not applied.
     */
    public final WarningDialog setRightButton(final OnRightBtnClickListener onRightBtnClickListener, final String strRightBtn) {
        this.rightListener = onRightBtnClickListener;
        this.rightText = strRightBtn;
        return this;
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The view and handlers are built only on the first call; later calls reshow the same Dialog.
     */
    public final void show() {
        if (dialog == null) {
            initViews();
            setupViews();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogLKR);
            dialog.setContentView(view);
        }
        dialog.show();
    }

    /**
     * Callback run when the left button is clicked, just before the dialog closes.
     */
    public interface OnLeftBtnClickListener {
        void onClick();
    }

    public interface OnRightBtnClickListener {
        void onClick();
    }
}

/*
 * Shows a themed dialog with an HTML-formatted title and one cancel button. Pressing cancel
 * dismisses the dialog and then notifies the listener given at construction. setTitleText can be
 * called before or after the dialog is created, and it returns the dialog so calls can be chained.
 */
package com.alridex.veda.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alridex.idealmodel.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    private TextView mTitleTextView;
    private Button mCancelButton;
    private String mTitleText;
    private View mDialogView;
    private OnCustomDialogDismissListener listener;

    public CustomAlertDialog(Context context, OnCustomDialogDismissListener listener) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        this.listener = listener;
        // Taps outside the dialog are ignored, but back still cancels it because
        // setCancelable(true) is set. That path bypasses onClick, so the listener is not called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog_popup);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTitleTextView = mDialogView.findViewById(R.id.title_text);
        mCancelButton = mDialogView.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(this::onClick);
        // Applies any title stored by setTitleText before the views existed.
        setTitleText(mTitleText);
    }

    public CustomAlertDialog setTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
        // Before onCreate the view is still null; the text is kept in the field and onCreate shows
        // it.
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(Html.fromHtml(mTitleText));
            // The size is set again on every call that applies text, in the default unit of
            // setTextSize(float).
            mTitleTextView.setTextSize(13);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_button) {
            dismiss();
            // The listener runs after dismiss; a null listener passed to the constructor throws
            // here.
            listener.onCustomDialogDismiss();
        }
    }

    public interface OnCustomDialogDismissListener {
        void onCustomDialogDismiss();
    }

}

/*
 * View binding for fragment_scan_to_pay: inflate builds the layout and exposes its LinearLayout
 * root plus the QR image and the text views for account name, account number and bank. Each view
 * is looked up once by id and kept in a final field, so callers reach it without searching again.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alridex.idealmodel.R;

public final class FragmentScanToPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView qrView;

    @NonNull
    public final TextView tvAccountName;

    @NonNull
    public final TextView tvAccountNumber;

    @NonNull
    public final TextView tvBank;

    private FragmentScanToPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrView,
                                     @NonNull TextView tvAccountName, @NonNull TextView tvAccountNumber,
                                     @NonNull TextView tvBank) {
        this.rootView = rootView;
        this.qrView = qrView;
        this.tvAccountName = tvAccountName;
        this.tvAccountNumber = tvAccountNumber;
        this.tvBank = tvBank;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScanToPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the root; the cast fails if the
        // layout's root is not a LinearLayout.
        View root = inflater.inflate(R.layout.fragment_scan_to_pay, null, false);
        return new FragmentScanToPayBinding((LinearLayout) root, root.findViewById(R.id.qr_view),
                root.findViewById(R.id.tv_account_name), root.findViewById(R.id.tv_account_number),
                root.findViewById(R.id.tv_bank));
    }
}

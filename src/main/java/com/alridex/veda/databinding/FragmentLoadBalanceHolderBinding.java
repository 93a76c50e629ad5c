/*
 * View binding for fragment_load_balance_holder: inflate builds the layout and hands out its root
 * FrameLayout, the loading spinner and the bank list. The fields are set once in the constructor
 * and never change.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alridex.idealmodel.R;

public final class FragmentLoadBalanceHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvBankList;

    private FragmentLoadBalanceHolderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbLoading,
                                             @NonNull RecyclerView rvBankList) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.rvBankList = rvBankList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadBalanceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attach false: the caller adds the root itself, so layout parameters from a
        // container are not applied here. The cast expects the layout's root to be a FrameLayout.
        View root = inflater.inflate(R.layout.fragment_load_balance_holder, null, false);
        return new FragmentLoadBalanceHolderBinding((FrameLayout) root, root.findViewById(R.id.pb_loading),
                root.findViewById(R.id.rv_bank_list));
    }
}

/*
 * Lists bank accounts from the view model's bank detail stream, and tapping one opens a dialog
 * with its account name, number, bank and QR image. The fragment's view binding is set in
 * onCreateView, and both the collector in onViewCreated and showLoading read it, so they rely on
 * that order. The Loading and Error states only toggle the progress bar, and Success hides it and
 * rebuilds the list.
 */
package com.alridex.veda.eatery.data.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.alridex.veda.common.Resource
import com.alridex.veda.databinding.FragmentLoadBalanceHolderBinding
import com.alridex.veda.databinding.FragmentScanToPayBinding
import com.alridex.veda.eatery.view.BankListRVAdapter
import com.alridex.veda.eatery.view.LoadWalletViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoadBalanceHolderFragment: Fragment() {
    lateinit var binding: FragmentLoadBalanceHolderBinding
    /**
     * Scoped to this fragment, so the same view model instance is kept across configuration
     * changes while the fragment lives.
     */
    private val viewModel by viewModels<LoadWalletViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoadBalanceHolderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed, and
        // collectLatest cancels any unfinished handling when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bankDetailResource.collectLatest {
                when (it) {
                    is Resource.Error -> {
                        showLoading(false)
                    }
                    is Resource.Loading -> {
                        showLoading(true)
                    }
                    is Resource.Success -> {
                        showLoading(false)
                        val data = it.data.data
                        // When the response carries no list, the adapter stays null and the
                        // RecyclerView is cleared.
                        var adapter: BankListRVAdapter? = null
                        if (data != null) {
                            adapter = BankListRVAdapter(
                                requireContext(), data
                            ) {
                                // Inside this click lambda, it is the tapped item, and this
                                // binding is a new dialog layout that shadows the fragment's
                                // binding field.
                                val binding = FragmentScanToPayBinding.inflate(layoutInflater)
                                binding.tvAccountName.text = it.account_name
                                binding.tvAccountNumber.text = it.account_number
                                binding.tvBank.text = it.bank_name
                                // Glide loads the QR image asynchronously, so the dialog may
                                // appear before the image does.
                                Glide.with(requireContext())
                                    .load(it.qr_code)
                                    .into(binding.qrView)

                                val dialog =
                                    AlertDialog.Builder(requireContext())
                                        .setView(binding.root)
                                        .create()
                                dialog.show()
                            }
                        }
                        // The layout manager and adapter are replaced on every Success, so each
                        // new emission redraws the whole list.
                        binding.rvBankList.layoutManager = LinearLayoutManager(context)
                        binding.rvBankList.adapter = adapter
                    }
                }
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.pbLoading.isVisible = isLoading
    }
}

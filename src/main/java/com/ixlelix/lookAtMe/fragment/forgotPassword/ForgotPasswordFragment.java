/*
 * Shows a password reset web page inside the app in a web view with JavaScript turned on, loading
 * it once the view is created.
 */
package com.ixlelix.lookAtMe.fragment.forgotPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.lookAtMe.databinding.FragmentForgotPasswordBinding;
import com.ixlelix.lookAtMe.fragment.BaseFragment;
import com.ixlelix.lookAtMe.service.APIConstant;

/**
 * The network's password reset page (APIConstant.URL_PASSWORD_RESET), inside the app. Back returns
 * to the sign-in screen.
 */
public class ForgotPasswordFragment extends BaseFragment {

    private FragmentForgotPasswordBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(ForgotPasswordViewModel.class);
        binding.forgotPasswordWv.getSettings().setJavaScriptEnabled(true);
        // Links the page follows stay in this view instead of opening a browser.
        binding.forgotPasswordWv.setWebViewClient(new WebViewClient());
        // The client is set before the load starts, so the first page and any redirect from it are
        // already handled in this view.
        binding.forgotPasswordWv.loadUrl(APIConstant.URL_PASSWORD_RESET);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view so the fragment does not hold the old web view
        // while it sits on the back stack.
        binding = null;
    }
}

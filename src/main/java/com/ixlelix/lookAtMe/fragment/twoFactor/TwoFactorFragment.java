/*
 * Collects the code for a pending two-factor sign-in and finishes that sign-in through
 * TwoFactorViewModel. The username, password, identifier and phone arrive as arguments from
 * newInstance. Sending the code and resending both report to onResult, which saves the user and
 * hands over to the host on success. On failure onResult either adopts the new identifier a resend
 * produced or shows an error under the field. The host must be LoginActivity, because every call
 * to it goes through a cast.
 */
package com.ixlelix.lookAtMe.fragment.twoFactor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.databinding.FragmentTwoFactorBinding;
import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.StatusEntity;
import com.ixlelix.lookAtMe.fragment.BaseFragment;

/**
 * The second-factor step: the code the network sent to the phone completes the sign-in. "Send the
 * code again" repeats the login, whose two-factor answer carries a new identifier.
 */
public class TwoFactorFragment extends BaseFragment {

    private static final String ARG_USERNAME = "username";
    private static final String ARG_PASSWORD = "password";
    private static final String ARG_IDENTIFIER = "identifier";
    private static final String ARG_PHONE = "phone";

    private FragmentTwoFactorBinding binding;
    private TwoFactorViewModel viewModel;
    /**
     * Only identifier changes after creation; username and password are read back from the
     * arguments.
     */
    private String username, password, identifier;

    public static TwoFactorFragment newInstance(String username, String password, String identifier, String obfuscatedPhone) {
        Bundle args = new Bundle();
        args.putString(ARG_USERNAME, username);
        args.putString(ARG_PASSWORD, password);
        args.putString(ARG_IDENTIFIER, identifier);
        args.putString(ARG_PHONE, obfuscatedPhone);
        TwoFactorFragment fragment = new TwoFactorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTwoFactorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model survives configuration changes but not
        // removal of the fragment.
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(TwoFactorViewModel.class);
        Bundle args = requireArguments();
        username = args.getString(ARG_USERNAME);
        password = args.getString(ARG_PASSWORD);
        // The field outlives the view: when the view is rebuilt, an identifier taken from a resend
        // is kept, and the arguments only seed the first one.
        if (identifier == null) {
            identifier = args.getString(ARG_IDENTIFIER);
        }
        binding.twoFactorTxtDesc.setText(getString(R.string.two_factor_desc, args.getString(ARG_PHONE)));

        binding.twoFactorBtn.setOnClickListener(v -> sendCode());
        binding.twoFactorTxtResend.setOnClickListener(v -> resend());
        binding.twoFactorBack.setOnClickListener(v -> ((LoginActivity) requireActivity()).backToLogin());
    }

    private void sendCode() {
        String code = binding.twoFactorEdt.getText().toString().trim();
        // A blank or whitespace-only code is caught here without sending a request.
        if (TextUtils.isEmpty(code)) {
            showError(getString(R.string.two_factor_error_empty));
            return;
        }
        // Clears the previous attempt's error before the new request.
        binding.twoFactorTxtError.setVisibility(View.GONE);
        ((LoginActivity) requireActivity()).showProgress(true);
        // Observed with the view's lifecycle, so no result reaches onResult after onDestroyView
        // has cleared binding.
        viewModel.loginWithTwoFactor(username, password, identifier, code)
                .observe(getViewLifecycleOwner(), this::onResult);
    }

    private void resend() {
        binding.twoFactorTxtError.setVisibility(View.GONE);
        ((LoginActivity) requireActivity()).showProgress(true);
        // Sends no code; the answer goes through onResult like a code attempt, so a plain success
        // here also completes the sign-in.
        viewModel.reSendLoginRequest(username, password).observe(getViewLifecycleOwner(), this::onResult);
    }

    private void onResult(ResponseWrapperEntity<LoginResponseEntity> result) {
        LoginActivity activity = (LoginActivity) requireActivity();
        // Progress is not hidden on this path; onLoginCompleted takes over.
        if (result.isSuccess()) {
            viewModel.saveUserData(result.getData());
            activity.onLoginCompleted();
            return;
        }
        activity.showProgress(false);
        // The checks below allow the status to be null.
        StatusEntity status = viewModel.getStatusEntity(result.getError());
        // A two-factor-required status is not shown as an error. The next sendCode uses the new
        // identifier, and the text names the new phone.
        if (status != null && status.isTwoFactorRequired() && status.getTwoFactorInfo() != null) {
            // The resend's answer: a new code is on its way under a new identifier.
            identifier = status.getTwoFactorInfo().getTwoFactorIdentifier();
            binding.twoFactorTxtDesc.setText(getString(R.string.two_factor_desc,
                    status.getTwoFactorInfo().getObfuscatedPhoneNumber()));
        } else if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            showError(status.getMessage());
        } else {
            // This is the fallback when there is no status or it has no message.
            showError(getString(R.string.login_error_general));
        }
    }

    private void showError(String message) {
        binding.twoFactorTxtError.setText(message);
        binding.twoFactorTxtError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

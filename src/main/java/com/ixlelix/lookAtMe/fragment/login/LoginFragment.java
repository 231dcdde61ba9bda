/*
 * Reads the username and password, sends them through the view model and routes on the outcome. A
 * success stores the session and tells the hosting activity. A failure is parsed into a status
 * that picks the next screen or an error message. The credentials are captured when the button is
 * tapped and passed to the result handler, so the two-factor screen gets the same values that were
 * sent. The screen also owns the show/hide toggle for the password field, whose state lives in
 * passwordShown.
 */
package com.ixlelix.lookAtMe.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.databinding.FragmentLoginBinding;
import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.StatusEntity;
import com.ixlelix.lookAtMe.fragment.BaseFragment;
import com.ixlelix.lookAtMe.fragment.forgotPassword.ForgotPasswordFragment;
import com.ixlelix.lookAtMe.fragment.sendSecurityCode.SendSecurityCodeFragment;
import com.ixlelix.lookAtMe.fragment.twoFactor.TwoFactorFragment;
import com.ixlelix.lookAtMe.fragment.twoFactor.TwoFactorViewModel;

/**
 * The sign-in screen: username and password. The login request, storing the session and reading
 * an error answer are TwoFactorViewModel's (reSendLoginRequest builds the full login request), so
 * the first attempt and a resend are the same call. A two-factor answer opens the code screen, a
 * challenge answer the send-code screen; any other error shows the server's message.
 */
public class LoginFragment extends BaseFragment {

    private FragmentLoginBinding binding;
    private TwoFactorViewModel viewModel;
    /**
     * Flipped by togglePassword; it starts false, so the first tap shows the password in plain
     * text.
     */
    private boolean passwordShown;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(TwoFactorViewModel.class);

        binding.loginBtn.setOnClickListener(v -> login());
        binding.loginTxtShowPassword.setOnClickListener(v -> togglePassword());
        binding.loginTxtForgotPassword.setOnClickListener(v -> changeFragment(new ForgotPasswordFragment(), true, "forgotPassword"));
    }

    private void login() {
        // The username is trimmed but the password is taken as typed, so a password made only of
        // spaces passes the empty check below.
        String username = binding.loginEdtUsername.getText().toString().trim();
        String password = binding.loginEdtPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.login_error_empty));
            return;
        }
        binding.loginTxtError.setVisibility(View.GONE);
        ((LoginActivity) requireActivity()).showProgress(true);
        // Each tap starts a fresh request and adds a new observer on the LiveData it returns,
        // bound to the view lifecycle.
        viewModel.reSendLoginRequest(username, password)
                .observe(getViewLifecycleOwner(), result -> onLoginResult(result, username, password));
    }

    private void onLoginResult(ResponseWrapperEntity<LoginResponseEntity> result, String username, String password) {
        LoginActivity activity = (LoginActivity) requireActivity();
        // Any success counts as signed in here; unlike the code-entry screen, there is no check
        // for a logged-in user.
        if (result.isSuccess()) {
            viewModel.saveUserData(result.getData());
            activity.onLoginCompleted();
            return;
        }
        activity.showProgress(false);
        // The checks run in a fixed order: two-factor, then challenge, then the server's message,
        // then the general text. A status carrying both a two-factor flag and a challenge goes to
        // the two-factor screen. A two-factor flag without info falls through to the later checks.
        StatusEntity status = viewModel.getStatusEntity(result.getError());
        if (status != null && status.isTwoFactorRequired() && status.getTwoFactorInfo() != null) {
            StatusEntity.TwoFactorInfo info = status.getTwoFactorInfo();
            // The typed username and password go on to the code screen together with the
            // identifier and masked phone number from the status.
            changeFragment(TwoFactorFragment.newInstance(username, password, info.getTwoFactorIdentifier(),
                    info.getObfuscatedPhoneNumber()), true, "twoFactor");
        } else if (status != null && status.getChallenge() != null) {
            changeFragment(SendSecurityCodeFragment.newInstance(status.getChallenge()), true, "sendSecurityCode");
        } else if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            showError(status.getMessage());
        } else {
            showError(getString(R.string.login_error_general));
        }
    }

    private void togglePassword() {
        passwordShown = !passwordShown;
        binding.loginEdtPassword.setTransformationMethod(passwordShown
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor is put back at the end of the text after the transformation method is
        // swapped.
        binding.loginEdtPassword.setSelection(binding.loginEdtPassword.getText().length());
        binding.loginTxtShowPassword.setText(passwordShown ? R.string.login_hide_password : R.string.login_show_password);
    }

    private void showError(String message) {
        binding.loginTxtError.setText(message);
        binding.loginTxtError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

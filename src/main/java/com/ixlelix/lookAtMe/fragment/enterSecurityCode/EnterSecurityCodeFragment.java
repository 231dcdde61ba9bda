/*
 * Collects a six-digit code from six single-character boxes and posts it to the challenge path
 * held in the arguments. On success it stores the returned session and hands off to the activity;
 * otherwise it shows an error line. newInstance puts the path and the contact text in the
 * arguments bundle, and onViewCreated reads them back, binds the view model and chains focus from
 * box to box. sendCode and resend each observe a fresh LiveData from the view model. The
 * activity's progress indicator is switched on before each request and off when its result
 * arrives, except on a completed sign-in, where onLoginCompleted takes over.
 */
package com.ixlelix.lookAtMe.fragment.enterSecurityCode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.databinding.FragmentEnterSecurityCodeBinding;
import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.StatusEntity;
import com.ixlelix.lookAtMe.fragment.BaseFragment;

/**
 * The last step of a challenge: the six digits the network sent complete the sign-in. The view
 * model's requests go to the challenge's path (its first parameter).
 */
public class EnterSecurityCodeFragment extends BaseFragment {

    /**
     * These keys are shared by newInstance and onViewCreated, so renaming one side alone makes the
     * read return null.
     */
    private static final String ARG_PATH = "challengePath";
    private static final String ARG_CONTACT = "contactPoint";

    private FragmentEnterSecurityCodeBinding binding;
    private EnterSecurityCodeViewModel viewModel;
    private String challengePath;
    /**
     * The boxes in reading order, built in onViewCreated; sendCode walks them in this order to
     * assemble the code.
     */
    private EditText[] digits;

    /**
     * contactPoint only fills the description text, while challengePath is the target of every
     * request this screen sends.
     */
    public static EnterSecurityCodeFragment newInstance(String challengePath, String contactPoint) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, challengePath);
        args.putString(ARG_CONTACT, contactPoint);
        EnterSecurityCodeFragment fragment = new EnterSecurityCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEnterSecurityCodeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(EnterSecurityCodeViewModel.class);
        challengePath = requireArguments().getString(ARG_PATH);
        binding.escTxtMail.setText(getString(R.string.security_code_enter_desc, requireArguments().getString(ARG_CONTACT)));

        digits = new EditText[]{binding.escEdtSecurityCode1, binding.escEdtSecurityCode2, binding.escEdtSecurityCode3,
                binding.escEdtSecurityCode4, binding.escEdtSecurityCode5, binding.escEdtSecurityCode6};
        // The loop stops one short of the end because the sixth box has no next box, so it gets no
        // watcher and focus stays there after the last digit.
        for (int i = 0; i < digits.length - 1; i++) {
            EditText next = digits[i + 1];
            // A typed digit moves on to the next box.
            digits[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a text of exactly one character moves focus on, so clearing a box
                    // (length 0) leaves focus where it is.
                    if (s.length() == 1) {
                        next.requestFocus();
                    }
                }
            });
        }

        // The host must be a LoginActivity; every cast to it in this class fails with
        // ClassCastException otherwise.
        binding.escClose.setOnClickListener(v -> ((LoginActivity) requireActivity()).backToLogin());
        binding.escBtnSend.setOnClickListener(v -> sendCode());
        binding.escTxtResend.setOnClickListener(v -> resend());
    }

    private void sendCode() {
        StringBuilder code = new StringBuilder();
        for (EditText digit : digits) {
            // An empty box adds nothing, so a missing digit shows as a short code: boxes 1, 2, 3,
            // empty, 5, 6 give "12356", length 5, which fails the check below.
            code.append(digit.getText().toString().trim());
        }
        if (code.length() != digits.length) {
            showError(getString(R.string.security_code_error_empty));
            return;
        }
        binding.escTxtError.setVisibility(View.GONE);
        ((LoginActivity) requireActivity()).showProgress(true);
        // Each tap adds a new observer on the LiveData this call returns, tied to the view
        // lifecycle so it is dropped when the view is destroyed.
        viewModel.sendVerificationCode(challengePath, code.toString()).observe(getViewLifecycleOwner(), this::onResult);
    }

    private void onResult(ResponseWrapperEntity<LoginResponseEntity> result) {
        LoginActivity activity = (LoginActivity) requireActivity();
        // A success alone is not enough: a successful answer without a logged-in user falls
        // through to the error branch. status is only read from a failed result, so that case
        // always shows the general message.
        if (result.isSuccess() && result.getData().getLoggedInUser() != null) {
            viewModel.saveUserData(result.getData());
            activity.onLoginCompleted();
            return;
        }
        activity.showProgress(false);
        StatusEntity status = result.isSuccess() ? null : viewModel.getStatusEntity(result.getError());
        showError(status != null && !TextUtils.isEmpty(status.getMessage())
                ? status.getMessage() : getString(R.string.login_error_general));
    }

    private void resend() {
        binding.escTxtError.setVisibility(View.GONE);
        ((LoginActivity) requireActivity()).showProgress(true);
        // On success only the description is refreshed with the new contact point; the boxes keep
        // whatever was typed.
        viewModel.requestVCLiveData(challengePath).observe(getViewLifecycleOwner(), result -> {
            ((LoginActivity) requireActivity()).showProgress(false);
            if (result.isSuccess() && result.getData().getStepData() != null) {
                binding.escTxtMail.setText(getString(R.string.security_code_enter_desc,
                        result.getData().getStepData().getContactPoint()));
            } else {
                showError(getString(R.string.login_error_general));
            }
        });
    }

    private void showError(String message) {
        binding.escTxtError.setText(message);
        binding.escTxtError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view on the back stack, so the binding to the old view tree
        // is dropped here and rebuilt in onCreateView.
        binding = null;
    }
}

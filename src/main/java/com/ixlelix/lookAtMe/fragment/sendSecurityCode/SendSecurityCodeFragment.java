/*
 * On open, rebuilds a ChallengeEntity from the two strings in the arguments and posts it to the
 * challenge's API path, showing the contact the answer reports. The send button then asks for the
 * code on the same path. Once that succeeds, it opens the code-entry screen with the contact point
 * from the reply. Only the api path and URL travel in the bundle, and onViewCreated reassembles
 * the entity from them. Every failure shows the same general error dialog, and the activity's
 * progress indicator brackets each request.
 */
package com.ixlelix.lookAtMe.fragment.sendSecurityCode;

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
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.databinding.FragmentSendSecurityCodeBinding;
import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.ChallengeEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.fragment.BaseFragment;
import com.ixlelix.lookAtMe.fragment.enterSecurityCode.EnterSecurityCodeFragment;

/**
 * The first step of a challenge answer: shows where the security code will go (the masked e-mail
 * the challenge offers) and asks the network to send it, then opens the code screen.
 */
public class SendSecurityCodeFragment extends BaseFragment {

    private static final String ARG_API_PATH = "apiPath";
    private static final String ARG_URL = "url";

    private FragmentSendSecurityCodeBinding binding;
    private SendSecurityCodeViewModel viewModel;
    private String challengePath;

    /**
     * challenge must not be null, since getApiPath and getUrl are called on it directly.
     */
    public static SendSecurityCodeFragment newInstance(ChallengeEntity challenge) {
        Bundle args = new Bundle();
        args.putString(ARG_API_PATH, challenge.getApiPath());
        args.putString(ARG_URL, challenge.getUrl());
        SendSecurityCodeFragment fragment = new SendSecurityCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSendSecurityCodeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(SendSecurityCodeViewModel.class);
        // The path is kept in a field because requestCode posts to it later and passes it on to
        // the code-entry screen.
        challengePath = requireArguments().getString(ARG_API_PATH);
        ChallengeEntity challenge = new ChallengeEntity();
        challenge.setApiPath(challengePath);
        challenge.setUrl(requireArguments().getString(ARG_URL));

        binding.sscClose.setOnClickListener(v -> ((LoginActivity) requireActivity()).backToLogin());
        binding.sscBtnSend.setOnClickListener(v -> requestCode());

        ((LoginActivity) requireActivity()).showProgress(true);
        // This request sits in onViewCreated, so it is sent again each time the view is created,
        // not only when the fragment is first made.
        viewModel.sendChallengeRequired(challengePath, challenge).observe(getViewLifecycleOwner(), result -> {
            ((LoginActivity) requireActivity()).showProgress(false);
            if (!result.isSuccess()) {
                showError();
                return;
            }
            LoginResponseEntity.StepData stepData = result.getData().getStepData();
            // Without step data the description keeps the text the layout gives it.
            if (stepData != null) {
                // The e-mail is preferred; a null or empty e-mail falls back to the phone number.
                String contact = TextUtils.isEmpty(stepData.getEmail()) ? stepData.getPhoneNumber() : stepData.getEmail();
                binding.sscMail.setText(getString(R.string.security_code_send_desc, contact));
            }
        });
    }

    private void requestCode() {
        ((LoginActivity) requireActivity()).showProgress(true);
        viewModel.requestVCLiveData(challengePath).observe(getViewLifecycleOwner(), this::onCodeRequested);
    }

    private void onCodeRequested(ResponseWrapperEntity<LoginResponseEntity> result) {
        ((LoginActivity) requireActivity()).showProgress(false);
        if (!result.isSuccess()) {
            showError();
            return;
        }
        LoginResponseEntity.StepData stepData = result.getData().getStepData();
        // Missing step data gives an empty contact string rather than null for the next screen's
        // description.
        String contact = stepData == null ? "" : stepData.getContactPoint();
        changeFragment(EnterSecurityCodeFragment.newInstance(challengePath, contact), true, "enterSecurityCode");
    }

    private void showError() {
        // The same general message is shown for every failure, whatever the response held.
        ProjectUtility.showDialog(requireActivity(), getString(R.string.message_error), getString(R.string.login_error_general),
                getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

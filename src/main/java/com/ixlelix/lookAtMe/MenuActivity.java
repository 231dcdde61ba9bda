package com.ixlelix.lookAtMe;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.listeners.OnCompleteHeader;
import com.ixlelix.lookAtMe.listeners.OnGetToolbar;
import com.ixlelix.lookAtMe.listeners.UserClickListener;

/**
 * The home of the signed-in user: every analytics screen runs inside it.
 * (Skeleton with the members the fragments call; issue 8 completes it.)
 */
public class MenuActivity extends BaseActivity implements UserClickListener, OnGetToolbar, OnCompleteHeader {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void changeNavigationButtonType(boolean isBack) {
    }

    public void setTitle(String title) {
    }

    @Override
    public Toolbar onGetToolbar() {
        return null;
    }

    public void setUserInformation(UserEntity userEntity) {
    }

    public boolean isRelationsOk() {
        return false;
    }

    public boolean likesIsOk() {
        return false;
    }

    public boolean commentsIsOk() {
        return false;
    }

    public boolean isMediasOk() {
        return false;
    }

    public void resetMediaDashboardInitialSettings() {
    }

    @Override
    public void onOpenRelationItemClicked() {
    }

    @Override
    public void openSubscriptionActivity() {
    }

    @Override
    public void onComplete(String pk) {
    }

    @Override
    public void onRefreshUser() {
    }
}

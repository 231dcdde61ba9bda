/*
 * Callback interface that delivers a list of CommonUserEntity items to its implementer.
 */
package com.ixlelix.lookAtMe.listeners;

import com.ixlelix.lookAtMe.entity.CommonUserEntity;

import java.util.List;

public interface OnCommonUserListener {
    void getCommonUserList(List<CommonUserEntity> commonUserList);
}

/*
 * Base activity that creates a NetworkStateReceiver when constructed and keeps it in a private
 * field.
 */
package com.ixlelix.lookAtMe;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlelix.lookAtMe.common.NetworkStateReceiver;

public class BaseActivity extends AppCompatActivity {
	private NetworkStateReceiver networkStateReceiver;

	public BaseActivity() {
		networkStateReceiver = new NetworkStateReceiver();
	}
}

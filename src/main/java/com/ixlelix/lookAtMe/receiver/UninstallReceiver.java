/*
 * Deletes the app's picture folder from public external storage when the system broadcasts that a
 * package was removed. onReceive checks whether the removed package is this app and, if so, calls
 * deleteFolder, which clears that directory's direct entries before removing it.
 */
package com.ixlelix.lookAtMe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class UninstallReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent data is a package URI, so its scheme-specific part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.e("unistallAppReceiver", "called uninstall receiver");

        // Other packages' removals also arrive here, so nothing is touched unless the name matches
        // this app.
        if (packageName.equals(context.getPackageName())) {
            deleteFolder(context);
        }
    }

    private void deleteFolder(Context context) {
        String folderName = "Instalytics";
        String rootFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

        File file = new File(rootFilesDir + "/" + folderName); //external public storage

        if (file.exists() && file.isDirectory()) {
            Log.e("unistallAppReceiver", "folder found");
            // Children are deleted first because File.delete removes a directory only when it is
            // empty.
            File[] files = file.listFiles();
            for (File tmpFile : files) {
                tmpFile.delete();
            }
            file.delete();
        }
    }

}

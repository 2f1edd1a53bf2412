/*
 * Reads the newest version code from the first line of the update server's response. When that
 * code exceeds the running one, it posts a dialog whose Update button opens the app's store
 * listing. The network read blocks the calling thread, and only the dialog is handed to the
 * activity's UI thread.
 */
package com.beldavan.android.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update-information server for the newest version code and, when it is newer than the
 * running one, offers the app's store page.
 */
public class UpdateNotification {

	public static void showUpdateDialogIfNecessary(String code, final Activity activity) throws IOException {
		int newest;
		HttpURLConnection connection = ServerConnectCheck.connect();
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
			// Only the first line is read. An empty body makes readLine return null, so trim
			// throws NullPointerException, and text that is not an integer throws
			// NumberFormatException.
			newest = Integer.parseInt(in.readLine().trim());
		} finally {
			connection.disconnect();
		}
		// An equal or older server code returns without any UI. For example, a server code of 12
		// against code "12" returns here, while 13 shows the dialog. code must parse as an int.
		if (newest <= Integer.parseInt(code)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Update")
						.setMessage("A new version is available.")
						.setPositiveButton("Update", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The market URI names this app's own package, so the store opens
								// its listing.
								activity.startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + activity.getPackageName())));
							}
						})
						.setNegativeButton("Later", null)
						.show();
			}
		});
	}
}

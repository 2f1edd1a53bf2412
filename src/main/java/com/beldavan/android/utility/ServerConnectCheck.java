/*
 * Reports whether the update-information server answers an HTTP request with status 200, using
 * five-second connect and read limits. connect() builds the configured connection, and
 * UpdateNotification also calls it to read the version.
 */
package com.beldavan.android.utility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells whether the update-information server answers.
 */
public class ServerConnectCheck {
	/**
	 * Milliseconds. The same limit applies to connecting and to reading, so an unanswering server
	 * costs up to about five seconds in each phase.
	 */
	static final int TIMEOUT = 5000;

	/** The server's address: the system property update.server, else the maker's host. */
	static String serverUrl() {
		return System.getProperty("update.server", "http://appinfo.example/app_info/000_moe/version.php");
	}

	static HttpURLConnection connect() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	public static boolean ServerConnect() {
		try {
			HttpURLConnection connection = connect();
			try {
				// getResponseCode performs the request, and only status 200 counts as reachable.
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			// Timeouts, unknown hosts and a malformed URL from the property all end up here as
			// false, after the finally block has disconnected.
			return false;
		}
	}
}

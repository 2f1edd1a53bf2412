/*
 * Stand-in for the metaps offer-wall service: the record of the offer a reward was earned on.
 */
package net.metaps.sdk;

public class TapHistory {
	private final String appName;
	private final String appId;
	private final int errorCode;
	private final String packageName;
	private final String scenario;

	public TapHistory(String appName, String appId, int errorCode, String packageName, String scenario) {
		this.appName = appName;
		this.appId = appId;
		this.errorCode = errorCode;
		this.packageName = packageName;
		this.scenario = scenario;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppId() {
		return appId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getScenario() {
		return scenario;
	}
}

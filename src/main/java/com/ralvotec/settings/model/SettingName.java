/*
 * Lists each console setting with its properties-file key and default, and lets one listener per
 * setting be told when its value changes. Enum constants are single for the whole JVM, so a
 * listener set on a constant is seen by all code that uses it, and setListener replaces any
 * earlier one.
 */
package com.ralvotec.settings.model;

import com.ralvotec.behavior.settings.ISettingValueListener;

/**
 * The console's settings: key in settings.properties and default value.
 */
public enum SettingName
{
	CLIENT_VERSION("client.version", "1.0.0"),
	SYS_TRAY("sys.tray", "true"),
	LICENSE_KEY("license.key", ""),
	ACCOUNT_NAME("account.name", ""),
	INSTALLATION_ID("installation.id", ""),
	LICENSE_URL("license.url", "http://license.example/validate"),
	STARTUP_ACTION("startup.action", ""),
	STORAGE_FOLDER("storage.folder", ""),
	QUOTA_BYTES("quota.bytes", "10737418240"),
	FIRST_RUN_DONE("first.run.done", "false"),
	CONFIRM_CLOSE("confirm.close", "true"),
	ALERT_SUCCESS("alert.success", "true"),
	ALERT_FAILURE("alert.failure", "true"),
	INCLUDE_HIDDEN("backup.hidden", "false"),
	VERIFY_COPIES("backup.verify", "true"),
	LAST_INTEGRITY_CHECK("integrity.last", ""),
	CONTINUOUS_SCHEDULE("schedule.continuous", "false"),
	EXCLUDE_INTERVAL("schedule.exclude", "false"),
	EXCLUDE_FROM("schedule.exclude.from", "22:00"),
	EXCLUDE_TO("schedule.exclude.to", "06:00"),
	DAILY_BACKUP("schedule.daily", "true"),
	KEEP_DELETED("retention.deleted", "true"),
	KEEP_HISTORY("retention.history", "false"),
	SYNC_ENABLED("sync.enabled", "false"),
	LAST_SYNC("sync.last", "");

	private final String key;
	private final String defaultValue;
	/**
	 * Volatile so a listener set on one thread is seen by changed when it is called on another.
	 */
	private volatile ISettingValueListener listener;

	SettingName(String key, String defaultValue)
	{
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getKey()
	{
		return key;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setListener(ISettingValueListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Does nothing while no listener is set; otherwise it passes this constant and the new value,
	 * e.g. SYS_TRAY with "false".
	 */
	public void changed(String value)
	{
		if (listener != null)
		{
			listener.valueChanged(this, value);
		}
	}
}

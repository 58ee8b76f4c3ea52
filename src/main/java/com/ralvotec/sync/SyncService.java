package com.ralvotec.sync;

/**
 * Keeps the FileHopper folder and the storage's sync folder alike.
 */
public class SyncService
{
	private final SyncSettings syncSettings = new SyncSettings();

	public void attachControls(FolderSyncControls controls)
	{
	}

	public SyncSettings getSyncSettings()
	{
		return syncSettings;
	}
}

package com.ralvotec.sync;

/**
 * The sync setting as the folder options page shows it.
 */
public class SyncSettings
{
	public void reset()
	{
	}
}

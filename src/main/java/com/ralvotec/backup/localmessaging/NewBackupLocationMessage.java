package com.ralvotec.backup.localmessaging;

import com.ralvotec.messaging.Message;

/**
 * Hands a folder to the local service to be added to the backup locations.
 */
public class NewBackupLocationMessage extends Message
{
	public NewBackupLocationMessage(String path)
	{
		super("NewBackupLocation", path);
	}
}

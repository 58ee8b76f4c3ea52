package com.ralvotec.model;

/**
 * What the console does once it has started.
 */
public enum StartupAction
{
	SHOW_BACKUP, SCHEDULE_BACKUP
}

package com.ralvotec.model;

public enum StartupAction
{
	SHOW_BACKUP, SCHEDULE_BACKUP
}

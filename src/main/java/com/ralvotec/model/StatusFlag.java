package com.ralvotec.model;

/**
 * Console status, shown in the status tab's header.
 */
public enum StatusFlag
{
	ERROR, WARNING, BUSY, NOTICE, IDLE
}

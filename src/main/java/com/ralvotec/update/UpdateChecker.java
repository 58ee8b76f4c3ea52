package com.ralvotec.update;

/**
 * The update check the start sets up; the update server is not part of this console.
 */
public class UpdateChecker
{
	public UpdateChecker(int intervalDays)
	{
	}

}

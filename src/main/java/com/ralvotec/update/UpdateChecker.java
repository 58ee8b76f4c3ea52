package com.ralvotec.update;

/**
 * Holds the update check interval in days; the update server is not part of this console.
 */
public class UpdateChecker
{
	private final int intervalDays;

	public UpdateChecker(int intervalDays)
	{
		this.intervalDays = intervalDays;
	}

}

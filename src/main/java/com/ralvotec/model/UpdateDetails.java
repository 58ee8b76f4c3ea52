package com.ralvotec.model;

import java.util.List;

/**
 * Where the release notes of an update can be read.
 */
public class UpdateDetails
{
	private List<String> releaseNotesUrl;

	public List<String> getReleaseNotesUrl()
	{
		return releaseNotesUrl;
	}

	public void setReleaseNotesUrl(List<String> releaseNotesUrl)
	{
		this.releaseNotesUrl = releaseNotesUrl;
	}
}

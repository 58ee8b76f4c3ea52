package unnamed;

import com.ralvotec.model.UpdateDetails;

/**
 * Fetches the release notes of an update.
 */
public interface UpdateFetcher {
    String fetchReleaseNotes(UpdateDetails details) throws Exception;
}

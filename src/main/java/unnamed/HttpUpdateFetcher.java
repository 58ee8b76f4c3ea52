/*
 * Fetches release notes by trying each of the update's URLs in order and returning the body of the
 * first response with status 200. A URL that fails with an I/O error, or answers with any other
 * status, moves the search to the next one. When none succeeds, an IOException is thrown.
 */
package unnamed;

import com.ralvotec.model.UpdateDetails;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * Returns the release notes from the first of the update's URLs that answers.
 */
public class HttpUpdateFetcher implements UpdateFetcher {
    @Override
    public String fetchReleaseNotes(UpdateDetails details) throws Exception {
        final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(3)).build();
        for (String url : details.getReleaseNotesUrl()) {
            try {
                // The 5-second request timeout bounds each attempt, and the shorter 3-second limit
                // applies to connecting alone.
                final HttpRequest request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(5)).build();
                final HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                if (response.statusCode() == 200) {
                    return response.body();
                }
            } catch (IOException e) {
                // Try the next URL.
            }
        }
        throw new IOException("No release notes found");
    }
}

/*
 * Sends licence checks as GET requests to the address in the licence URL setting, with the
 * parameters URL-encoded in the query string, and reads a plain "valid" reply as success. Both
 * public methods go through ask, which builds a new client for each call and turns every failure
 * into false.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Asks the licence server named in setting license.url; anything but the answer "valid" refuses.
 */
public class LicenseValidator {
    private static final Logger LOGGER = LogManager.getLogger(LicenseValidator.class);

    public boolean validateLogin(String key, String account, String installationId, String version) {
        // A key "a b" is sent as key=a+b, and a null field is sent as an empty value.
        return ask("action=login&key=" + encode(key) + "&account=" + encode(account)
                + "&installation=" + encode(installationId) + "&version=" + encode(version));
    }

    public boolean isAccountActive(String key) {
        return ask("action=active&key=" + encode(key));
    }

    private boolean ask(String query) {
        // The setting is read on every call, so a changed address takes effect on the next check.
        // The query is appended after "?" as is.
        final String url = AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.LICENSE_URL).getValue();
        try {
            final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
            final HttpRequest request = HttpRequest.newBuilder(URI.create(url + "?" + query)).timeout(Duration.ofSeconds(10)).build();
            final HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            // Needs status 200 and a body of exactly "valid" once surrounding whitespace is
            // trimmed; "Valid", or any other status, returns false.
            return response.statusCode() == 200 && "valid".equals(response.body().trim());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller, then returns false without logging.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            LOGGER.error("Licence server {} did not answer: {}", url, e.toString());
        }
        return false;
    }

    /**
     * URLEncoder encodes spaces as "+" and percent-encodes the other reserved characters in UTF-8.
     */
    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}

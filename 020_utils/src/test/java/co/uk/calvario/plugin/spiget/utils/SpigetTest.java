/*
 * Serves one resource from a JSON file through SpigetApi and points Spiget at it with the
 * spiget.api system property. It checks how the fields become Resource values, and that later
 * lookups come from the cache.
 */
package co.uk.calvario.plugin.spiget.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spiget.SpigetApi;

class SpigetTest {
	@TempDir
	File dir;

	@Test
	void resourceIsReadFromTheApiThenServedFromTheCache() throws Exception {
		File data = new File(dir, "resources.json");
		Files.write(data.toPath(), ("{\"777\": {\"name\": \"Test Plugin!\", \"tag\": \"A test\", \"author\": {\"id\": 9, \"name\": \"Tess\"}, \"category\": 14,"
				+ " \"likes\": 3, \"downloads\": 40, \"rating\": 3.5, \"size\": 21, \"sizeUnit\": \"KB\", \"testedVersions\": [\"1.8\", \"1.12\"],"
				+ " \"releaseDate\": 1500000000, \"updateDate\": 1600000000, \"premium\": true, \"price\": 4.5, \"currency\": \"GBP\","
				+ " \"contributors\": \"Tess, Ann\", \"links\": {\"alternativeSupport\": \"https://example.org/help\"},"
				+ " \"description\": \"<b>Big</b>  news<br><br><i>More</i>\", \"versions\": [\"1.0\", \"2.0\"],"
				+ " \"reviews\": [{\"author\": 5, \"rating\": 4, \"message\": \"Nice<br>\", \"version\": \"2.0\"}],"
				+ " \"updates\": [{\"id\": 8, \"title\": \"Two\", \"description\": \"<p>New &amp; better</p>\", \"likes\": 2}]}}").getBytes());
		SpigetApi api = new SpigetApi(data);
		// Cleared in finally, so later tests do not reach the stopped API.
		System.setProperty("spiget.api", api.getAddress());
		try {
			Resource resource = Spiget.getSpigotResource(777);
			// The version is the last of versions, 2.0, and the size of 21 comes back as 21.0.
			assertEquals("Test Plugin! A test by Tess in Bukkit > Chat, 3.5 stars, 21.0 KB, version 2.0",
					resource.getResourceName() + " " + resource.getResourceTag() + " by " + resource.getAuthor() + " in " + resource.getCategory() + ", "
					+ resource.getAverageRating() + " stars, " + resource.getFileSize() + " " + resource.getFileSizeUnit() + ", version " + resource.getResourceVersion());
			// Tags are stripped, two spaces collapse to one, and the two <br> tags give a single
			// newline.
			assertEquals("Big news\nMore", resource.getDescription());
			assertEquals("1500000000 1600000000 true £4.5 GBP Tess, Ann https://example.org/help", resource.getReleaseTime() + " " + resource.getLastUpdate() + " " + resource.isPremiumResource()
					+ " " + resource.getCurrencySymbol() + resource.getPurchasePrice() + " " + resource.getCurrency() + " " + resource.getContributors() + " " + resource.getSupportURL());
			assertArrayEquals(new Version[] {Version.V1_8, Version.V1_12}, resource.getTestedVersions());
			assertEquals("Nice 4 2.0", resource.getReviews()[0].getReview() + " " + resource.getReviews()[0].getReviewRating() + " " + resource.getReviews()[0].getVersionReviewed());
			// &amp; is removed rather than turned into &, leaving the two spaces around it.
			assertEquals("Two: New  better", resource.getUpdates()[0].getUpdateTitle() + ": " + resource.getUpdates()[0].getUpdateDescription());
			// The name is lower-cased, with the space and ! each turned into a hyphen, then a dot
			// and the id.
			assertEquals("https://spigotmc.org/resources/test-plugin-.777", resource.getSpigotPageLink());
			// With the API stopped, both lookups must return the very same object, so the cached
			// one is used.
			api.stop();
			assertSame(resource, Spiget.getSpigotResource(777));
			assertSame(resource, Spiget.getCachedResource(777));
		} finally {
			System.clearProperty("spiget.api");
		}
	}
}

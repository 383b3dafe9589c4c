/*
 * Builds a snapshot of one Spigot resource from the Spiget web API and exposes it through getters.
 * The Resource(int) constructor calls refresh. Refresh makes up to five HTTP requests (details,
 * author, reviews, versions, updates), strips HTML from Base64-encoded text, and fills the Review,
 * Update and Version arrays. A six-minute window held in nextInformationCheck turns refresh into a
 * no-op between fetches. Static maps shared by every instance turn currency codes and category ids
 * into display text, and the first construction builds them.
 */
package co.uk.calvario.plugin.spiget.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Resource {
	/**
	 * Static lookup tables shared by every instance; they stay null until a constructor runs
	 * setup.
	 */
	private static Map<String, String> currencySymbols;
	private static Map<Integer, String> categories;
	private static JsonParser parser;

	private int id;
	private int likes;
	private int downloads;
	private int authorID;
	private int category;
	private double fileSize;
	private double averageRating;
	private double price;
	private boolean external;
	private boolean premium;
	private String currency;
	private String fileSizeUnit;
	private String name;
	private String tag;
	private String contributors;
	private String author;
	private String downloadLink;
	private String description;
	private String version;
	private String supportURL;
	private Version[] testedVersions;
	private Review[] reviews;
	private Update[] updates;
	private long released;
	private long lastUpdated;
	/**
	 * Epoch millis before which refresh does nothing; a value of 0 makes the next refresh fetch at
	 * once.
	 */
	private long nextInformationCheck;

	/**
	 * Fills the shared parser and the lookup maps. A currency code or category id not listed here
	 * makes getCurrencySymbol or getCategory return null, and CAD and AUD share the dollar sign
	 * with USD.
	 */
	private static void setup() {
		parser = new JsonParser();
		currencySymbols = new HashMap<String, String>();
		currencySymbols.put("USD", "$");
		currencySymbols.put("CAD", "$");
		currencySymbols.put("AUD", "$");
		currencySymbols.put("GBP", "£");
		currencySymbols.put("EUR", "€");

		categories = new HashMap<Integer, String>();
		categories.put(2, "Bungee - Bukkit");
		categories.put(3, "Bungee - Proxy");
		categories.put(4, "Bukkit");
		categories.put(5, "Bungee - Bukkit > Transportation");
		categories.put(6, "Bungee - Bukkit > Chat");
		categories.put(7, "Bungee - Bukkit > Tools and Utilities");
		categories.put(8, "Bungee - Bukkit > Miscellaneous");
		categories.put(9, "Bungee - Proxy > Libraries/APIs");
		categories.put(10, "Bungee - Proxy > Transportation");
		categories.put(11, "Bungee - Proxy > Chat");
		categories.put(12, "Bungee - Proxy > Tools and Utilities");
		categories.put(13, "Bungee - Proxy > Miscellaneous");
		categories.put(14, "Bukkit > Chat");
		categories.put(15, "Bukkit > Tools and Utilities");
		categories.put(16, "Bukkit > Miscellaneous");
		categories.put(17, "Bukkit > Fun");
		categories.put(18, "Bukkit > World Management");
		categories.put(19, "Standalone");
		categories.put(20, "Premium");
		categories.put(21, "Universal");
		categories.put(22, "Bukkit > Mechanics");
		categories.put(23, "Bukkit > Economy");
		categories.put(24, "Bukkit > Game Mode");
		categories.put(25, "Bukkit > Skript");
		categories.put(26, "Bukkit > Libraries/APIs");
		categories.put(27, "Web");
	}

	/**
	 * Builds a resource from values already known, with no network call. price and currency are
	 * never set here, so getPurchasePrice gives 0 and getCurrencySymbol gives null until a refresh
	 * fetches.
	 */
	public Resource(int resourceID, int likes, int downloads, int authorID, int category, double fileSize, double averageRating, boolean isExternalDownload, boolean isPremium, String fileSizeUnit, String resourceName, String resourceTag, String contributors, String author, String downloadLink, String description, String version, String supportURL, long releaseTime, long lastUpdateTime, Version[] testedVersions, Review[] reviews, Update[] updates) {
		this.id = resourceID;
		this.likes = likes;
		this.downloads = downloads;
		this.authorID = authorID;
		this.category = category;
		this.fileSize = fileSize;
		this.averageRating = averageRating;
		this.external = isExternalDownload;
		this.premium = isPremium;
		this.fileSizeUnit = fileSizeUnit;
		this.name = resourceName;
		this.tag = resourceTag;
		this.contributors = contributors;
		this.version = version;
		this.supportURL = supportURL;
		this.author = author;
		this.downloadLink = downloadLink;
		this.description = description;
		this.released = releaseTime;
		this.lastUpdated = lastUpdateTime;
		this.testedVersions = testedVersions;
		this.reviews = reviews;
		this.updates = updates;
		// 1000 * 60 * 6 = 360000 ms, so refresh skips fetching for six minutes after this
		// constructor.
		this.nextInformationCheck = System.currentTimeMillis() + (1000 * 60 * 6);

		// The maps are built here on first use because getCategory and getCurrencySymbol read them
		// with no null check.
		if (currencySymbols == null) setup();
	}

	// The Spiget API's base address: the system property spiget.api, else the real one
	private static String api() {
		return System.getProperty("spiget.api", "https://api.spiget.org/v2");
	}

	public Resource(int resourceID) {
		this.id = resourceID;
		// Zero is always in the past, so the refresh below fetches immediately; a failed fetch
		// surfaces from this constructor as an Error.
		this.nextInformationCheck = 0;

		if (currencySymbols == null) setup();
		
		refresh();
	}

	public int getResourceID() {
		return id;
	}

	public int getResourceLikes() {
		return likes;
	}

	public int getResourceDownloads() {
		return downloads;
	}

	public int getAuthorID() {
		return authorID;
	}

	public double getFileSize() {
		return fileSize;
	}

	public double getAverageRating() {
		return averageRating;
	}

	public double getPurchasePrice() {
		return price;
	}

	public boolean isExternalDownload() {
		return external;
	}

	public boolean isPremiumResource() {
		return premium;
	}

	/**
	 * An id missing from the categories map gives null.
	 */
	public String getCategory() {
		return categories.get(category);
	}

	public String getCurrencySymbol() {
		return currencySymbols.get(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public String getFileSizeUnit() {
		return fileSizeUnit;
	}

	public String getResourceName() {
		return name;
	}

	public String getResourceTag() {
		return tag;
	}

	public String getContributors() {
		return contributors;
	}

	public String getAuthor() {
		return author;
	}

	public String getDirectDownloadLink() {
		return downloadLink;
	}

	/**
	 * Lowercases the name, turns each character outside a-z and 0-9 into a dash, then collapses
	 * runs of dashes. For example, 'My  Plugin' becomes 'my--plugin' and then 'my-plugin', so id
	 * 42 yields a link ending in 'my-plugin.42'.
	 */
	public String getSpigotPageLink() {
		String x = name.toLowerCase().replaceAll("[^a-z0-9]", "-");
		while (x.contains("--")) x = x.replace("--", "-");
		return "https://spigotmc.org/resources/" + x + "." + this.id;
	}

	public String getSpigotPageLinkShortened() {
		return "https://spigotmc.org/resources/" + this.id;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * version stays null until a refresh finds at least one entry in the versions list.
	 */
	public String getResourceVersion() {
		return version == null ? "Unknown" : version;
	}

	public String getSupportURL() {
		return supportURL;
	}

	public Version[] getTestedVersions() {
		return testedVersions;
	}

	public Review[] getReviews() {
		return reviews;
	}

	public Update[] getUpdates() {
		return updates;
	}

	public long getReleaseTime() {
		return released;
	}

	public long getLastUpdate() {
		return lastUpdated;
	}


	/**
	 * True once the six-minute window has passed; Spiget.getCachedResource treats such an entry as
	 * stale.
	 */
	public boolean canRefresh() {
		if (nextInformationCheck <= System.currentTimeMillis())
			return true;
		return false;
	}

	public void refresh() {
		// Inside the window this returns silently, so callers can invoke it on every access.
		if (nextInformationCheck > System.currentTimeMillis()) return;
		
		try {
			long start = System.currentTimeMillis();
			HttpURLConnection connection;
			JsonArray jsonArray;
			JsonObject element;
			JsonObject jsonObject;
			Iterator<JsonElement> iterator;
			List<Version> tempVersions;
			List<Review> tempReviews;
			List<Update> tempUpdates;
			double average;
			String message;
			String title;
			String desc;

			try {
				connection = (HttpURLConnection) new URL(api() + "/resources/" + this.id).openConnection();
				connection.addRequestProperty("User-Agent", "SampleUser-SpiGetPlugin");
			} catch (Exception e) {
				// Errors thrown directly like this one are not Exceptions, so the outer catch lets
				// them pass through unwrapped.
				throw new Error("There was an error whilst connecting to SpiGet! (Resource: " + this.id + ")");
			}
			// Any status of 400 or above fails the refresh before the body is read.
			if (connection.getResponseCode() >= 400) {
				throw new Error("There was an error whilst connecting to SpiGet! (Resource: " + this.id + ")");
			}

			element = parser.parse(new InputStreamReader(connection.getInputStream())).getAsJsonObject();
			// An error field in the body ends the refresh, with that field's text as the Error
			// message.
			if (element.has("error")) throw new Error(element.get("error").getAsString());

			// id is overwritten with the value the API returns.
			this.id = element.get("id").getAsInt();
			this.likes = element.get("likes").getAsInt();
			this.downloads = element.get("downloads").getAsInt();
			this.authorID = element.get("author").getAsJsonObject().get("id").getAsInt();
			this.category = element.get("category").getAsJsonObject().get("id").getAsInt();
			this.averageRating = element.get("rating").getAsJsonObject().get("average").getAsDouble();
			this.released = element.get("releaseDate").getAsLong();
			this.lastUpdated = element.get("updateDate").getAsLong();

			// Decodes the Base64 description and turns each <br> into a literal two-character
			// marker before stripping tags and entities. The loops below then drop real newlines,
			// collapse doubled markers and convert the markers to newlines. For example,
			// 'a<br><br><b>b</b>' plus a newline becomes 'a\n\nb' with literal markers, then
			// 'a\nb', and finally 'a', a newline, 'b'.
			this.description = new String(Base64.getDecoder().decode(element.get("description").getAsString())).replace("<br>", "\\n").replaceAll("\\<[^>]*>", "").replace("&lt", "").replace("&amp;", "").replace("    ", " ").replace("\t", " ").replace("&nbsp;", "");
			while (this.description.contains("  ")) this.description = this.description.replace("  ", " ");
			while (this.description.contains("\n")) this.description = this.description.replace("\n", "");
			while (this.description.contains("\\n\\n")) this.description = this.description.replace("\\n\\n", "\\n");
			while (this.description.contains("\\n")) this.description = this.description.replace("\\n", "\n");

			this.external = element.get("external").getAsBoolean();
			// A missing premium field counts as free.
			if (element.has("premium")) this.premium = element.get("premium").getAsBoolean();
			else this.premium = false;

			// External resources carry no size data, so fileSize keeps its previous value (0 on
			// the first fetch) and the unit reads Unknown.
			if (!this.external) {
				this.fileSize = element.get("file").getAsJsonObject().get("size").getAsDouble();
				this.fileSizeUnit = element.get("file").getAsJsonObject().get("sizeUnit").getAsString();
			} else {
				this.fileSizeUnit = "Unknown";
			}

			this.name = element.get("name").getAsString();
			this.tag = element.get("tag").getAsString();

			// Any exception while reading these optional fields leaves them null instead of
			// failing the refresh.
			try { this.contributors = element.get("contributors").getAsString(); } catch (Exception e) { this.contributors = null; }
			try { this.supportURL = element.get("links").getAsJsonObject().get("alternativeSupport").getAsString(); } catch (Exception e) { this.supportURL = null; }
			// file.url is read whether or not the resource is external.
			this.downloadLink = "https://spigotmc.org/" + element.get("file").getAsJsonObject().get("url").getAsString();

			try {
				// Each tested version such as '1.8' becomes the enum name V1_8. A string with no
				// matching constant throws, and the catch then leaves the whole array empty.
				iterator = element.get("testedVersions").getAsJsonArray().iterator();
				tempVersions = new ArrayList<Version>();
				while (iterator.hasNext()) {
					tempVersions.add(Version.valueOf("V" + iterator.next().getAsString().replace(".", "_")));
				}
				this.testedVersions = tempVersions.toArray(new Version[0]);
			} catch (Exception e) {
				this.testedVersions = new Version[0];
			}

			// Price and currency are read only for premium resources; the others get 0 and USD, so
			// getCurrencySymbol yields $.
			if (this.premium) {
				this.price = element.get("price").getAsDouble();
				this.currency = element.get("currency").getAsString();
			} else {
				this.price = 0D;
				this.currency = "USD";
			}

			// Fetch features relating to other API calls
			connection = (HttpURLConnection) new URL(api() + "/resources/" + this.id + "/author").openConnection();
			connection.addRequestProperty("User-Agent", "SampleUser-SpiGetPlugin");
			// If the author lookup fails, refresh returns here. Reviews, version and updates keep
			// their old values and nextInformationCheck is not moved, so the next call fetches
			// again.
			if (connection.getResponseCode() >= 400) {
				this.author = "Unknown";
				return;
			}
			this.author = parser.parse(new InputStreamReader(connection.getInputStream())).getAsJsonObject().get("name").getAsString();

			connection = (HttpURLConnection) new URL(api() + "/resources/" + this.id + "/reviews?size=1000").openConnection();
			connection.addRequestProperty("User-Agent", "SampleUser-SpiGetPlugin");
			// The reviews response is read outside the inner try, so a failed request reaches the
			// outer catch and aborts the refresh.
			jsonArray = parser.parse(new InputStreamReader(connection.getInputStream())).getAsJsonArray();
			iterator = jsonArray.iterator();
			try {
				tempReviews = new ArrayList<Review>();
				while (iterator.hasNext()) {
					element = iterator.next().getAsJsonObject();
					int revAuthorID = element.get("author").getAsJsonObject().get("id").getAsInt();
					// The int cast below truncates the average, so 4.8 becomes a rating of 4.
					average = element.get("rating").getAsJsonObject().get("average").getAsDouble();
					message = new String(Base64.getDecoder().decode(element.get("message").getAsString())).replace("&lt", "").replace("&amp;", "").replace("<br>", "");
					String revVersion = element.get("version").getAsString();
					tempReviews.add(new Review(this, revAuthorID, (int)average, message, revVersion));
				}
				this.reviews = tempReviews.toArray(new Review[0]);
			} catch (Exception e) {
				this.reviews = new Review[0];
				// One malformed review discards every review, not just that one.
				e.printStackTrace();
			}

			connection = (HttpURLConnection) new URL(api() + "/resources/" + this.id + "/versions?size=1000").openConnection();
			connection.addRequestProperty("User-Agent", "SampleUser-SpiGetPlugin");
			jsonArray = parser.parse(new InputStreamReader(connection.getInputStream())).getAsJsonArray();
			iterator = jsonArray.iterator();
			// Only the last entry's name is kept as the current version; an empty list leaves
			// version unchanged.
			while (iterator.hasNext()) {
				jsonObject = iterator.next().getAsJsonObject();
				if (!iterator.hasNext()) {
					this.version = jsonObject.get("name").getAsString();
				}
			}

			connection = (HttpURLConnection) new URL(api() + "/resources/" + this.id + "/updates?size=1000").openConnection();
			connection.addRequestProperty("User-Agent", "SampleUser-SpiGetPlugin");
			try {
				// Reading and parsing sit inside this try, so any failure yields an empty update
				// list rather than an Error.
				jsonArray = parser.parse(new InputStreamReader(connection.getInputStream())).getAsJsonArray();
				iterator = jsonArray.iterator();
				tempUpdates = new ArrayList<Update>();
				while (iterator.hasNext()) {
					jsonObject = iterator.next().getAsJsonObject();
					int id = jsonObject.get("id").getAsInt();
					int likes = jsonObject.get("likes").getAsInt();
					title = jsonObject.get("title").getAsString().replace("&lt", "").replace("&amp;", "").replace("<br>", "");
					desc = new String(Base64.getDecoder().decode(jsonObject.get("description").getAsString())).replaceAll("\\<[^>]*>","").replace("&lt", "").replace("&amp;", "").replace("<br>", "");

					tempUpdates.add(new Update(this, title, desc, likes, id));
				}
				this.updates = tempUpdates.toArray(new Update[0]);
			} catch (Exception e) {
				this.updates = new Update[0];
			}

			long finish = System.currentTimeMillis();
			// A refresh taking more than 1500 ms prints a warning but still succeeds.
			if (finish - start > 1500) {
				System.out.println("Warning: We've detected lag whilst connecting to SpiGet.org! Took " + (finish-start) + "ms to build resource '" + this.name + "'");
			}
			// The six-minute window restarts only after every request above has completed.
			nextInformationCheck = System.currentTimeMillis() + (1000 * 60 * 6);
		} catch (Exception e) {
			// Exceptions are wrapped in an Error that names the resource id.
			throw new Error("There was an error whilst connecting to SpiGet! (Resource: " + this.id + ")", e);
		}
	}
}

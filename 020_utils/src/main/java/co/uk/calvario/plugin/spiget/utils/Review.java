/*
 * Holds one review of a Resource as built by Resource.refresh: the reviewer's id, the rating
 * truncated to a whole number, the message with some HTML removed, and the resource version the
 * review was written for.
 */
package co.uk.calvario.plugin.spiget.utils;

public class Review {
	private Resource resource;
	private int authorID;
	private int rating;
	private String message;
	private String version;

	public Review(Resource resource, int authorID, int rating, String message, String version) {
		this.resource = resource;
		this.authorID = authorID;
		this.rating = rating;
		this.message = message;
		this.version = version;
	}

	public Resource getResourceReviewed() {
		return resource;
	}

	public int getReviewCreatorID() {
		return authorID;
	}

	public int getReviewRating() {
		return rating;
	}

	public String getReview() {
		return message;
	}

	public String getVersionReviewed() {
		return version;
	}
}

/*
 * Holds one update post of a Resource as built by Resource.refresh: its title and description with
 * some HTML removed, its like count and its update id.
 */
package co.uk.calvario.plugin.spiget.utils;

public class Update {
	private Resource resource;
	private String title;
	private String message;
	private int likes;
	private int id;

	public Update(Resource resource, String title, String message, int likes, int updateID) {
		this.resource = resource;
		this.title = title;
		this.message = message;
		this.likes = likes;
		this.id = updateID;
	}

	public Resource getUpdatedResource() {
		return resource;
	}

	public String getUpdateTitle() {
		return title;
	}

	public String getUpdateDescription() {
		return message;
	}

	public int getLikes() {
		return likes;
	}

	public int getUpdateID() {
		return id;
	}
}

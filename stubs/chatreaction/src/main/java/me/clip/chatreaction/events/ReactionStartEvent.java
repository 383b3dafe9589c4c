/* Stand-in of ChatReaction's event: a round starts; the display word is the actual one itself unless scrambled. */
package me.clip.chatreaction.events;

import org.bukkit.event.Event;

public class ReactionStartEvent extends Event {
	private final String actualWord;
	private final String displayWord;

	public ReactionStartEvent(String actualWord, String displayWord) {
		this.actualWord = actualWord;
		this.displayWord = displayWord;
	}

	public String getActualWord() {
		return actualWord;
	}

	public String getDisplayWord() {
		return displayWord;
	}
}

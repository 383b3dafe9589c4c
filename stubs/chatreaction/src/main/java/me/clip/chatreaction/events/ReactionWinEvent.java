/* Stand-in of ChatReaction's event: a player won the round, so many seconds after its start. */
package me.clip.chatreaction.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ReactionWinEvent extends Event {
	private final Player winner;
	private final double time;

	public ReactionWinEvent(Player winner, double time) {
		this.winner = winner;
		this.time = time;
	}

	public Player getWinner() {
		return winner;
	}

	public double getTime() {
		return time;
	}
}

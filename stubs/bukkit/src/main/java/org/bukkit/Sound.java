/* Stand-in of the Bukkit API: the sounds a player can be played (names of the 1.8 to 1.14 APIs that the plug-ins use, and a few more). */
package org.bukkit;

public enum Sound {
	AMBIENCE_CAVE, ANVIL_LAND, ARROW_HIT, BAT_TAKEOFF, BLAZE_HIT, BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_PLING, BURP,
	CAT_MEOW, CHEST_OPEN, CLICK, DOOR_OPEN, EXPLODE, FIREWORK_LAUNCH, LEVEL_UP, NOTE_BASS, NOTE_PIANO, NOTE_PLING,
	ORB_PICKUP, VILLAGER_YES
}

/*
 * When a player hurts a living entity, either directly or with a projectile, shows that entity's
 * health after the hit on the player's action bar. onEnable must run first, because it loads
 * config.yml into the shared config field that onDamage and healthBar read for the template,
 * colours, icon and icon count. onDamage fills the placeholders using name, healthBar and rounded
 * health, then translates colour codes. It then picks a sender by the server version string:
 * ActionBar_1_7, ActionBar_1_8 or the Spigot API.
 */
package co.uk.calvario.plugin.healthbar;

import co.uk.calvario.web.Metrics;

import java.io.File;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Missing keys fall back to the default passed at each lookup.
	 */
	private FileConfiguration config;

	@Override
	public void onEnable(){
		Metrics.addMetric(this, "XXXX-XXXX-XXXX-XXXX");
		
		Bukkit.getPluginManager().registerEvents(this, this);

		File configFile = new File(getDataFolder(), "config.yml");
		config = new YamlConfiguration();
		// Copies the bundled default only when no file exists, and with replace false, so an
		// edited file is never overwritten.
		if(!configFile.exists()){
			configFile.getParentFile().mkdirs();
			saveResource("config.yml", false);
		}
		try{
			config.load(configFile);
		}catch(Exception e){
			getLogger().log(Level.WARNING, "Could not load config.yml, exception: " + e.getCause() + ". Please check your config file at http://yamllint.com!");
			e.printStackTrace();
		}
	}

	/**
	 * HIGHEST runs after lower-priority handlers, so getFinalDamage reflects their changes, and
	 * cancelled hits show nothing.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e){
		Entity damager = e.getDamager();
		if(damager instanceof Projectile){
			// The shooter may also be a block, e.g. a dispenser
			Object shooter = ((Projectile)damager).getShooter();
			// A non-entity shooter becomes null, which fails the Player check below, so no bar is
			// shown.
			damager = shooter instanceof Entity ? (Entity)shooter : null;
		}
		if(damager instanceof Player && e.getEntity() instanceof LivingEntity){
			Player p = (Player)damager;

			LivingEntity entity = (LivingEntity)e.getEntity();
			// Clamped at 0 so overkill gives no negative bar or number: 4 health taking 6 damage
			// shows 0.
			double hp = entity.getHealth() - e.getFinalDamage();
			if(hp < 0){
				hp = 0;
			}
			String text = config.getString("message", "&e%name%&f: %healthBar% &f(&c%healthNumber%HP&f)");
			text = text.replace("%name%", name(entity));
			text = text.replace("%healthBar%", healthBar(hp, entity.getMaxHealth()));
			// Rounds half up: 7.5 shows 8 and 7.4 shows 7.
			text = text.replace("%healthNumber%", (int)(hp + 0.5) + "");

			text = trans(text);

			if(Bukkit.getVersion().contains("(MC: 1.7")){
				ActionBar_1_7.send(p, text);
			}else if(Bukkit.getVersion().contains("(MC: 1.8")){
				ActionBar_1_8.send(p, text);
			}else{
				// A NoSuchMethodError means the server lacks this method, so the message is
				// silently dropped.
				try{
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
				}catch(java.lang.NoSuchMethodError noIdea){
					// Server has no Spigot action bar API
				}
			}
		}
	}

	private String healthBar(double hp, double maxHealth){
		String healthBar = "&" + config.getString("healthColour", "c");

		double healthPercentage = hp / maxHealth;

		// Truncates toward zero: with 10 icons and 14 of 20 health, 0.7 × 10 gives 7 highlighted
		// icons and 3 in the lost colour.
		int iconsToHighlight = (int)(config.getInt("healthBarIconAmount", 10) * healthPercentage);

		for(int i = 0; i < iconsToHighlight; i++){
			healthBar += config.getString("healthBarIcon", "\u2764");
		}

		healthBar += "&" + config.getString("lostHealthColour", "7");

		for(int i = 0; i < config.getInt("healthBarIconAmount", 10) - iconsToHighlight; i++){
			healthBar += config.getString("healthBarIcon", "\u2764");
		}

		return healthBar;
	}

	private String name(LivingEntity entity){
		if(entity instanceof Player){
			return ((Player)entity).getName();
		}
		if(entity.getCustomName() != null){
			return entity.getCustomName();
		}
		// CAVE_SPIDER becomes "CAVE SPIDER", the loop builds " Cave Spider", and substring(1)
		// drops the leading space.
		String name = entity.getType().name().replace("ENTITY_", "").replace("_", " ");
		if(!name.contains(" ")){
			return name.substring(0, 1) + name.substring(1).toLowerCase();
		}
		String toReturn = "";
		for(String s : name.split(" ")){
			toReturn += " " + s.substring(0, 1) + s.substring(1).toLowerCase();
		}
		return toReturn.substring(1);
	}

	private String trans(String s){
		// Turns '&' codes into the section-sign codes the client renders.
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}

package com.gmail.thehuffen.plugins.anticombatlog;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private static Main instance; // Static instance of this class

    /**
     * Keyed by player name; values are the strings "true" or "false".
     */
    public static Map<String, String> Tag = new HashMap<>(); // The Hashmap that stores player combat tag
    /**
     * Milliseconds of each player's latest hit, given or taken.
     */
    public static Map<String, Long> Time = new HashMap<>(); // The Hashmap that stores when each player got tagged

    static final String version = "1.2";

    // Get a static instance of this class
    public static Main getInstance() {
        return instance;
    }

    // Enable event
    public void onEnable() {
        // Set static instance
        instance = this;

        // Code that executes when the plugin is loaded.
        getLogger().info("+---------------------------------+");
        getLogger().info("| AntiCombatLog has been enabled! |");
        getLogger().info("+---------------------------------+");

        // Save the default config
        saveDefaultConfig();

        // Players already online never passed the login handler, so they start untagged here
        for (Player p : getServer().getOnlinePlayers()) {
            Tag.put(p.getName(), "false");
        }

        // Register events
        getServer().getPluginManager().registerEvents(this, this);
    }

    // Disable event
    public void onDisable() {
        // Code that executes when the plugin is unloaded.
        getLogger().info("+----------------------------------+");
        getLogger().info("| AntiCombatLog has been disabled! |");
        getLogger().info("+----------------------------------+");

        // Remove static instance
        instance = null;
    }

    /**
     * Cancelled hits never tag anyone.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {

        // If the victim is not a living entity, or the damage dealer is neither a living entity
        // nor a projectile, return with no action.
        if (!(event.getEntity() instanceof LivingEntity) || !(event.getDamager() instanceof LivingEntity) && !(event.getDamager() instanceof Projectile)) {
            return;
        }

        // If victim is a player,
        if (event.getEntity() instanceof Player) {

            // If damage dealer is not a player, check whether it may tag
            if (!(event.getDamager() instanceof Player)) {

                // If damage dealer is a projectile and the shooter is not a player,
                // don't give action unless 'tag-by-mobs' option is set to 'true'
                if (event.getDamager() instanceof Projectile) {

                    Projectile proj = (Projectile) event.getDamager();
                    // A projectile whose shooter is a mob, a block or null is treated like a mob
                    // hit.
                    if (!(proj.getShooter() instanceof Player)) {
                        if (!getConfig().getBoolean("tag-by-mobs")) {
                            return;
                        }
                    }

                    // If any other accounts except that of above,
                    // don't give action unless 'tag-by-mobs' option is set to 'true'
                } else {
                    if (!getConfig().getBoolean("tag-by-mobs")) {
                        return;
                    }
                }

            }

            // Tag the player
            Player p = (Player) event.getEntity();

            // Store current system time when player was hit
            Time.put(p.getName(), System.currentTimeMillis());

            // Alert player that they have been tagged,
            // but only if they were not already tagged before execution of this
            // event (so that it only shows the message at once)
            if (Tag.get(p.getName()).equals("false")) {
                String tag = getConfig().getString("tag-message");
                // An empty tag-message turns the alert off.
                if (tag.length() > 0) {
                    p.sendMessage(tag.replace('&', '§'));
                }
            }

            // Set the player to be tagged in the Tag hashmap
            int time = getConfig().getInt("tag-time");
            // Only the first hit of a tagged stretch creates a TagOff; later hits only refresh
            // Time.
            if (Tag.get(p.getName()).equals("false")) {
                new TagOff(p, time);
            }
            Tag.put(p.getName(), "true");
        }

        // If damage dealer is a player,
        if (event.getDamager() instanceof Player) {

            // If victim is not a player and 'tag-by-mobs' option is set to 'false',
            // no action will be taken
            if (!(event.getEntity() instanceof Player)) {
                if (!getConfig().getBoolean("tag-by-mobs")) {
                    return;
                }
            }

            // Tag the player
            Player p = (Player) event.getDamager();

            // Store current system time when player damaged an entity
            Time.put(p.getName(), System.currentTimeMillis());

            // Alert player that she has been tagged
            // but only if they were not already tagged before execution of this
            // event (so that it only shows the message at once)
            if (Tag.get(p.getName()).equals("false")) {
                String tag = getConfig().getString("tag-message");
                if (tag.length() > 0) {
                    p.sendMessage(tag.replace('&', '§'));
                }
            }

            // Set the player to be tagged in the Tag hashmap
            int time = getConfig().getInt("tag-time");
            if (Tag.get(p.getName()).equals("false")) {
                new TagOff(p, time);
            }
            Tag.put(p.getName(), "true");
        }
    }

    // When a player quits the server
    @EventHandler
    public void onPlayerLogout(PlayerQuitEvent event) {
        // If the player is tagged, kill it
        if (Tag.containsKey(event.getPlayer().getName()) && Tag.get(event.getPlayer().getName()).equals("true")) {
            // Health 0 kills through armour, raised maximum health and absorption alike.
            event.getPlayer().setHealth(0.0);
            String tag = getConfig().getString("clog-message");
            tag = tag.replace("&", "§");
            // The color and name replacements run before the length check, so an empty
            // clog-message still sends nothing.
            tag = tag.replace("{playername}", event.getPlayer().getName());
            // Alert other players that the player has combat logged
            if (tag.length() > 0) {
                Bukkit.broadcastMessage(tag.replace('&', '§'));
            }
        }
    }

    // When a player has logged in
    @EventHandler
    public void onPlayerJoin(PlayerLoginEvent event) {
        // put the player in the Tag hashmap and set it to not tagged
        Tag.put(event.getPlayer().getName(), "false");
    }

    // On command event
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {

        // If player entered /anticombatlog, reload config
        if (event.getMessage().equalsIgnoreCase("/anticombatlog")) {
            // Only the exact text matches, ignoring case; with arguments or without the permission
            // the command is not cancelled and goes on to the server.
            if (event.getPlayer().hasPermission("anticombatlog.reload")) {
                reloadConfig();
                event.getPlayer().sendMessage("§7AntiCombatLog v" + version + " config reloaded.");
                event.setCancelled(true);
            }
        }

    }

}

package com.gmail.thehuffen.plugins.anticombatlog;

import org.bukkit.entity.Player;

public class TagOff implements Runnable {

    Player player;
    int time;

    public TagOff(Player p, int t) {
        player = p;
        time = t;
        // Runs 'tag-time' seconds later, 20 ticks each
        Main.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), this, time * 20L);
    }

    public void run() {
        // Milliseconds left of the tag, counted from the player's latest hit
        long left = Main.Time.get(player.getName()) + time * 1000L - System.currentTimeMillis();
        // A later hit refreshed the tag: wait out the rest of it
        if (left > 0) {
            Main.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), this, left / 50 + 1);
        } else {
            Main.Tag.put(player.getName(), "false");
        }
    }
}

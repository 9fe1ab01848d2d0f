/*
 * Supplies the server with a new BasicChunkGenerator for each world that requests this plugin's
 * generator, and ignores worldName and GenId.
 */
package com.gmail.thehuffen.plugins.harmony;

import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public void onEnable()
	{
	}
	public void onDisable()
	{
		
	}
	@Override
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String GenId)
	{
		
		
		return new BasicChunkGenerator();
	}
}

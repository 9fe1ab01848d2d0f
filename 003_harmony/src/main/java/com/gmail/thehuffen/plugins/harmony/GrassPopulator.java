/*
 * Decorates each generated chunk column by column. It first changes cold, wet and mountain biomes
 * to desert. It then scans y from 0 to 123 for dirt with air directly above, and turns that dirt
 * into grass, sand or occasionally water. Above it, the scan adds random moss stone, trees,
 * pumpkins, plants or snow. Because the scan moves upward, blocks placed at one height, such as
 * tree parts, are what later iterations read.
 */
package com.gmail.thehuffen.plugins.harmony;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BlockPopulator;

public class GrassPopulator extends BlockPopulator
{
	/**
	 * Returns an offset copy, so the Location passed in stays unchanged. The loop depends on this
	 * when it derives neighbours from loc.
	 */
	public Location getRelative(Location loc, int x, int y, int z)
	{
		final Location l = loc.clone();
		l.setX(l.getX() + x);
		l.setY(l.getY() + y);
		l.setZ(l.getZ() + z);
		return l;
	}
	public void populate(World world, final Random rand, Chunk chunk) {
		for(int x = 0; x < 16; x ++)
		{
			for(int z = 0; z < 16; z ++)
			{
				// Converts chunk-local x and z into world coordinates for the biome lookup and
				// block access.
				int realX = x + chunk.getX()*16;
				int realZ = z + chunk.getZ()*16;
				Biome biome = world.getBiome(realX, realZ);
				if(biome.equals(Biome.TAIGA) ||
						biome.equals(Biome.TAIGA_HILLS) ||
						biome.equals(Biome.ICE_MOUNTAINS) ||
						biome.equals(Biome.ICE_PLAINS) ||
						biome.equals(Biome.SWAMPLAND) ||
						biome.equals(Biome.EXTREME_HILLS) ||
						biome.equals(Biome.OCEAN)
						)
				{
					world.setBiome(realX, realZ, Biome.DESERT);
				}
				
				for(int y = 0; y < 124; y++)
				{
					Location loc = new Location(chunk.getWorld(), realX, y, realZ);
					Location loc2 = getRelative(loc, 0, 1, 0);
						if(loc.getBlock().getType().equals(Material.DIRT))
						{
							if(loc2.getBlock().getType().equals(Material.AIR))
							{
								// Dark surface dirt, with light below 4, gets a 0.5% chance of a
								// mossy cobblestone block on top of it.
								if(loc.getBlock().getLightLevel() < 4)
								{
									if(Math.random() < 0.005)
									{
									loc2.getBlock().setType(Material.MOSSY_COBBLESTONE);
									}
								}
							// Gives a 10% chance of a tree. Only positions below 114 qualify, and
							// of those trees 90% are normal and 10% are big.
							if(Math.random() < 0.1) 
							{
								if(y<114)
								{
								if(Math.random() < 0.9) 
								{
									world.generateTree(loc2, TreeType.TREE);
								}
								else
								{
									 world.generateTree(loc2, TreeType.BIG_TREE);
								}
								}
							}
							// A tree may now occupy loc2, so the block is checked for air again
							// before the 1% pumpkin roll.
							if(Math.random() < 0.01 && loc2.getBlock().getType().equals(Material.AIR)) 
							{
								 loc2.getBlock().setType(Material.PUMPKIN);
							}
								 
							loc.getBlock().setType(Material.GRASS);
	
							// For surfaces at y 61 to 65, near the water line below 64, exposed
							// grass that has dirt beneath becomes sand.
							if(y<66 && y>60)
							{
								if(loc2.getBlock().getType().equals(Material.AIR))
								{
									if(getRelative(loc, 0, -1, 0).getBlock().getType().equals(Material.DIRT))
									{
										loc.getBlock().setType(Material.SAND);
									}
								}
							}
							else if(Math.floor(Math.random()*10) < 4 && y<123)
							{

								// This branch runs for 40% of the remaining columns, since the
								// floor of 0–9.99 is below 4 four times in ten. Inside it, tall
								// grass gets 60%, yellow flowers 0.4×0.4 = 16%, red roses
								// 0.4×0.6×0.4 = 9.6%, and 14.4% get nothing.
								if(Math.floor(Math.random()*5)<3)
								{
									if(loc2.getBlock().getType().equals(Material.AIR))
									{
										loc2.getBlock().setType(Material.LONG_GRASS);
										// Data value 1 selects the grass variant of LONG_GRASS.
										loc2.getBlock().setData((byte)1);
									}
								}
								else
								{

									if(Math.floor(Math.random()*5)<2)
									{
										if(loc2.getBlock().getType().equals(Material.AIR))
										{
										loc2.getBlock().setType(Material.YELLOW_FLOWER);
										}
									}
									else
									{

										if(Math.floor(Math.random()*5)<2)
										{
											if(loc2.getBlock().getType().equals(Material.AIR))
											{
												loc2.getBlock().setType(Material.RED_ROSE);
											}
										}
									}
								}
							}
							Location loc4 = getRelative(loc, 0, -1, 0);
							// One grass block in 1000 that has air below it is replaced with a
							// water source above the open space.
							if(loc4.getBlock().getType().equals(Material.AIR) &&  Math.floor(Math.random()*1000)<1)
							{
								loc.getBlock().setType(Material.WATER);
							}
							for(int y2 = 0; y2 > -4; y2 -= 1)
							{
							Location loc3 = getRelative(loc, 0, y2, 0);
							if(loc3.getBlock().getType().equals(Material.DIRT))
							{
								loc3.getBlock().setType(Material.DIRT);
							}
							}
							// At the top scanned layer, y=123, snow is placed over the grass.
							if(y==123)
							{
								loc2.getBlock().setType(Material.SNOW);
							}
							}
							
						}
				}
				
			}
		}
	}
	/**
	 * Moves the caller's Location; it ends one block above the first non-air block.
	 */
	public static int toGround(Location l) {

        while(l.getBlock().getType().equals(Material.AIR))
        {
                l.setY(l.getY()-1);
        }
        // Steps back up from the solid block, so the result is where something can stand.
        l.setY(l.getY()+1);
        return l.getBlockY();
	}
}

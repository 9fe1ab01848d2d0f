/*
 * Places a simple tree with a log trunk and a square leaf canopy. The trunk is woodheight plus 0–2
 * blocks tall and is topped by two wide leaf layers and two narrow ones. The setters configure the
 * shape and block data before generate runs. generate collects every target block first and writes
 * only at the end, so a blocked trunk stops it without changing the world.
 */
package com.gmail.thehuffen.plugins.harmony;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class Tree {
	
	/**
	 * Data bytes that generate applies to every log and leaf block it places.
	 */
	public byte woodtype = 0;
	public byte leaftype = 0;
	/**
	 * Base trunk length. generate adds a random 0 to 2 to it.
	 */
	public int woodheight = 4;
	/**
	 * leafradius2 sets the size of the lower two leaf layers and leafradius1 the upper two. A
	 * radius of r covers a (2r+1)×(2r+1) square, so 3 gives 7×7.
	 */
	public int leafradius1 = 2;
	public int leafradius2 = 3;
	
	public void setWoodType(byte type)
	{
		woodtype = type;
	}
	public void setLeafType(byte type)
	{
		leaftype = type;
	}
	public void setWoodHeight(int height)
	{
		woodheight = height;
	}
	public void setLeafRadius(int radius1, int radius2)
	{
		leafradius1 = radius1;
		leafradius2 = radius2;
	}
	/**
	 * 
	 * @param loc Location of the trunk
	 */
	public void generate(Location loc)
	{
		Random r = new Random();
		// For example, woodheight 4 with nextInt(3)=1 gives a trunk of 5. From y=64, logs fill
		// 64–68, wide leaves sit at 69–70 and narrow leaves at 71–72.
		int currentwoodheight = woodheight + r.nextInt(3);
		int woodtop = loc.getBlockY();
		List<Block> wood = new ArrayList<Block>();
		List<Block> leaves = new ArrayList<Block>();
		
		World w = loc.getWorld();
		int x = loc.getBlockX();
		int z = loc.getBlockZ();
		
		// Every trunk block must be air. The first non-air block returns before anything is
		// written.
		for(int y = woodtop; y < woodtop + currentwoodheight; y++)
		{
			if(w.getBlockAt(x,y,z).getType().equals(Material.AIR))
			{
				wood.add(w.getBlockAt(x,y,z));
			}
			else
			{
				return;
			}
		}
		

		
		// Only air is collected, so existing blocks are never replaced. A LOG in the first layer
		// skips that column's second layer.
		for(int cx = x - leafradius2; cx<=x + leafradius2; cx++)
		{
			for(int cz = z - leafradius2; cz<=z + leafradius2; cz++)
			{
				if(w.getBlockAt(cx,woodtop + currentwoodheight,cz).getType().equals(Material.AIR))
				{
					leaves.add(w.getBlockAt(cx, woodtop + currentwoodheight,cz));
				}
				else
				{
					if(w.getBlockAt(cx,woodtop + currentwoodheight,cz).getType().equals(Material.LOG))
					{
						continue;
					}
				}
				if(w.getBlockAt(cx,woodtop + currentwoodheight + 1,cz).getType().equals(Material.AIR))
				{
					leaves.add(w.getBlockAt(cx, woodtop + currentwoodheight + 1,cz));
				}
				else
				{
					if(w.getBlockAt(cx,woodtop + currentwoodheight + 1,cz).getType().equals(Material.LOG))
					{
						continue;
					}
				}
			}
		}
		
		for(int cx = x - leafradius1; cx<=x + leafradius1; cx++)
		{
			for(int cz = z - leafradius1; cz<=z + leafradius1; cz++)
			{
				if(w.getBlockAt(cx,woodtop + currentwoodheight + 2,cz).getType().equals(Material.AIR))
				{
					leaves.add(w.getBlockAt(cx, woodtop + currentwoodheight + 2,cz));
				}
				else
				{
					if(w.getBlockAt(cx,woodtop + currentwoodheight + 2,cz).getType().equals(Material.LOG))
					{
						continue;
					}
				}
				if(w.getBlockAt(cx,woodtop + currentwoodheight + 3,cz).getType().equals(Material.AIR))
				{
					leaves.add(w.getBlockAt(cx, woodtop + currentwoodheight + 3,cz));
				}
				else
				{
					if(w.getBlockAt(cx,woodtop + currentwoodheight + 3,cz).getType().equals(Material.LOG))
					{
						continue;
					}
				}
			}
		}
		

		
		// All writes happen here, after every check has passed: logs first, then leaves, each with
		// its configured data byte.
		for(Block b: wood)
		{
			b.setType(Material.LOG);
			b.setData(woodtype);
			
		}
		
		for(Block b: leaves)
		{
			b.setType(Material.LEAVES);
			b.setData(leaftype);
			
		}
		
	}
}

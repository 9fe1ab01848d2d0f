/*
 * Builds each chunk's raw block sections from two blended Perlin noise fields: lava at y=0, glass
 * at y=1, dirt wherever the blended density is above 0.1, water in low open space, and air
 * everywhere else. generateBlockSections fills a byte[section][4096] array through setBlock.
 * getDefaultPopulators then attaches GrassPopulator, which decorates the chunk after this raw
 * terrain exists.
 */
package com.gmail.thehuffen.plugins.harmony;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.util.noise.PerlinOctaveGenerator;

public class BasicChunkGenerator extends ChunkGenerator{


	/**
	 * Writes the material id into its section and creates the 4096-byte section for y on first
	 * use. For example, x=5, y=37, z=2 lands in section 2 at index (5<<8)|(2<<4)|5 = 1317. Any
	 * exception from the write is discarded and the block stays unset.
	 */
	void setBlock(int x, int y, int z, byte[][] chunk, Material material) {
		if (chunk[y >> 4] == null) {
			chunk[y >> 4] = new byte[4096];
		}

		if(y > 256 || y<0 || x > 16 || x<0 || z > 16 || z<0)
		{
			return;
		}
		try
		{
		chunk[y >> 4][((y & 0xF) << 8) | (z << 4) | x] = (byte) material.getId();
		}catch(Exception e)
		{
			return;
		}
	}
	
	/**
	 * Reads with the same section and index layout as setBlock, and returns 0 when the section was
	 * never allocated.
	 */
	short getBlock(short[][] result, int x, int y, int z) {
        if (result[y >> 4] == null) {
            return 0; 
        }
        return result[y >> 4][((y & 0xF) << 8) | (z << 4) | x];
	}
	
    @Override    
    public byte[][] generateBlockSections(World world, Random rand, int ChunkX, int ChunkZ, BiomeGrid biome) {

    	// Both generators are seeded from the world, so the same seed gives the same terrain. gen1
    	// uses wide 1/64 and 1/128 scales for large shapes, and gen2 adds fine detail at 1/8
    	// scale.
    	PerlinOctaveGenerator gen1 = new PerlinOctaveGenerator(world, 8);
    	
    	gen1.setXScale(1/64.0);
    	gen1.setZScale(1/64.0);
    	gen1.setYScale(1/128.0);
    	
    	PerlinOctaveGenerator gen2 = new PerlinOctaveGenerator(world, 8);
    	
    	gen2.setScale(1/8.0);
    	
    	
        
        // Sections that setBlock never touches stay null, and the server treats them as empty.
        byte[][] bytechunk = new byte[world.getMaxHeight() / 16][];
        for (int x = 0; x < 16; x ++) {
                        for (int z = 0; z < 16; z ++) {
                                int realX = x + ChunkX*16;
                                int realZ = z + ChunkZ*16;
                                for(int y = 0; y<124; y++)
                                {
                                	 // The 0.95 and 0.05 weights keep gen2 as slight roughness on
                                	 // top of gen1's shape.
                                	 double density = gen1.noise(realX, y, realZ, 0.7, 0.9)*0.95+gen2.noise(realX, y, realZ, 0.9, 0.1)*0.05;
                                     

                                	 double threshold = 0.1;
                                	 if(y==0)
                                	 {
                                		 setBlock(x,y,z,bytechunk,Material.LAVA);
                                	 }else
                                	 if(y==1)
                                	 {
                                		 setBlock(x,y,z,bytechunk,Material.GLASS);
                                	 }else
                                     if(density > threshold)
                                     {
                                     	setBlock(x,y,z,bytechunk,Material.DIRT);
                                     }else if(y < 64)
                                     {
                                    	 // Non-dirt cells below 64 become water. Cells from 64 to
                                    	 // 123 keep the byte 0, which is air.
                                    	 setBlock(x,y,z,bytechunk,Material.WATER);
                                     }
                                }
                        }        	
        }
        
        return bytechunk; 
    }
    
    @Override
    public List< BlockPopulator > getDefaultPopulators(World world) {
            ArrayList< BlockPopulator > pops = new ArrayList< BlockPopulator >();
            pops.add(new GrassPopulator());
            return pops;
    }
    
}

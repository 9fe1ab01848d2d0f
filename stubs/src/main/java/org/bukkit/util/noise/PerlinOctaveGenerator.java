// Stand-in for the Bukkit API: octaves of gradient (Perlin) noise seeded from the world's seed.
package org.bukkit.util.noise;

import java.util.Random;

import org.bukkit.World;

public class PerlinOctaveGenerator {

	// Each octave's permutation of 0 to 255, twice over, and its offset.
	private final int[][] permutations;
	private final double[][] offsets;
	private double xScale = 1;
	private double yScale = 1;
	private double zScale = 1;

	public PerlinOctaveGenerator(World world, int octaves) {
		Random random = new Random(world.getSeed());
		permutations = new int[octaves][512];
		offsets = new double[octaves][3];
		for (int octave = 0; octave < octaves; octave++) {
			int[] p = permutations[octave];
			for (int i = 0; i < 3; i++) {
				offsets[octave][i] = random.nextDouble() * 256;
			}
			for (int i = 0; i < 256; i++) {
				p[i] = i;
			}
			for (int i = 255; i > 0; i--) {
				int j = random.nextInt(i + 1);
				int swap = p[i];
				p[i] = p[j];
				p[j] = swap;
			}
			System.arraycopy(p, 0, p, 256, 256);
		}
	}

	public void setXScale(double scale) {
		xScale = scale;
	}

	public void setYScale(double scale) {
		yScale = scale;
	}

	public void setZScale(double scale) {
		zScale = scale;
	}

	public void setScale(double scale) {
		xScale = yScale = zScale = scale;
	}

	// Adds the octaves, each at frequency times the last one's frequency and amplitude times its amplitude.
	public double noise(double x, double y, double z, double frequency, double amplitude) {
		double sum = 0;
		double f = 1;
		double a = 1;
		for (int octave = 0; octave < permutations.length; octave++) {
			double[] offset = offsets[octave];
			sum += a * noise(permutations[octave], x * xScale * f + offset[0], y * yScale * f + offset[1], z * zScale * f + offset[2]);
			f *= frequency;
			a *= amplitude;
		}
		return sum;
	}

	private static double noise(int[] p, double x, double y, double z) {
		int cx = (int) Math.floor(x) & 255;
		int cy = (int) Math.floor(y) & 255;
		int cz = (int) Math.floor(z) & 255;
		x -= Math.floor(x);
		y -= Math.floor(y);
		z -= Math.floor(z);
		double u = fade(x);
		double v = fade(y);
		double w = fade(z);
		int a = p[cx] + cy;
		int aa = p[a] + cz;
		int ab = p[a + 1] + cz;
		int b = p[cx + 1] + cy;
		int ba = p[b] + cz;
		int bb = p[b + 1] + cz;
		return lerp(w, lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
				lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
				lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
						lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
	}

	private static double fade(double t) {
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

	// The dot product of the offset with one of twelve gradient directions picked by the hash.
	private static double grad(int hash, double x, double y, double z) {
		int h = hash & 15;
		double u = h < 8 ? x : y;
		double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}
}

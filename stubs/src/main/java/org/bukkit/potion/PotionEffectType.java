// Stand-in for the Bukkit API: the game's potion effects.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION, REGENERATION,
	DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION, HUNGER,
	WEAKNESS, POISON, WITHER;

	/**
	 * A null name gives null here; Bukkit throws instead.
	 */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}

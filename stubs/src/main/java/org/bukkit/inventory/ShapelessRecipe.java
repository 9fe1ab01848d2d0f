// Stand-in for the Bukkit API: a recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {

	private final ItemStack result;
	private final List<String> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient) {
		return addIngredient(count, ingredient, 0);
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient, int data) {
		for (int i = 0; i < count; i++) {
			ingredients.add(ingredient + ":" + data);
		}
		return this;
	}

	// Each ingredient as MATERIAL:data.
	public List<String> getIngredientList() {
		return new ArrayList<>(ingredients);
	}

	public ItemStack getResult() {
		return result.clone();
	}
}

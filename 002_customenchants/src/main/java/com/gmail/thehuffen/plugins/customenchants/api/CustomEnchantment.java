/*
 * Describes a custom enchantment by its key in the plugin config. When that key exists, the
 * instance is marked valid and its name and tier are read from the key's name and tier entries;
 * otherwise the defaults stay.
 */
package com.gmail.thehuffen.plugins.customenchants.api;

import com.gmail.thehuffen.plugins.customenchants.Main;

public class CustomEnchantment {
	
	public String name = "Custom";
	public String tier = "I";
	public String configname = "";
	public boolean isValid = false;
	
	public CustomEnchantment(String configname){
		this.configname = configname;
		if(Main.getInstance().getConfig().contains(configname)){
			isValid = true;
			name = Main.getInstance().getConfig().getString(configname + ".name");
			tier = Main.getInstance().getConfig().getString(configname + ".tier");
		}
	}
	public String getName(){
		return name;
	}
	public String getTier(){
		return tier;
	}
	@Override
	public String toString(){
		// For an unknown key this gives "Custom I".
		return name + " " + tier;
	}
	
}

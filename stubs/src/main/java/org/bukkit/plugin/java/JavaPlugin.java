package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the Bukkit server API: a plug-in's main class, with its data folder and config.yml. */
public abstract class JavaPlugin 
{
	/** Set by the stand-in server when it loads the plug-in: plugins/<name from plugin.yml>/. */
	public File dataFolder;
	private FileConfiguration config;

	public FileConfiguration getConfig(){
		if (config == null){
			config = new FileConfiguration();
			config.load(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig(){
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}

package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit server API: a command from a plug-in's plugin.yml, and the plug-in that handles it. */
public class Command 
{
	public final JavaPlugin plugin;
	private final String name;

	public Command(String name, JavaPlugin plugin){
		this.name = name;
		this.plugin = plugin;
	}

	public String getName(){
		return name;
	}
}

package org.bukkit;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit server API: the static way to the running stand-in server. */
public final class Bukkit 
{
	static Server server;

	public static Server getServer(){
		return server;
	}

	public static CommandSender getConsoleSender(){
		return server.console;
	}
}

package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

/** Stand-in for the Bukkit server API: an online player holding the permission nodes given when it joined. */
public class Player implements CommandSender 
{
	private final String name;
	private final UUID id;
	private final List<String> permissions;

	public Player(String name, UUID id, String... permissions){
		this.name = name;
		this.id = id;
		this.permissions = List.of(permissions);
	}

	public String getName(){
		return name;
	}

	public UUID getUniqueId(){
		return id;
	}

	public boolean hasPermission(Permission permission){
		return permissions.contains(permission.getName());
	}

	public void sendMessage(String message){
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}
}

package me.eton.easybroadcaster.core;

import org.bukkit.permissions.Permission;

/**
 * Node names checked by hasPermission; renaming one changes what servers must grant.
 */
public class Permissions 
{
	public static Permission DenyBroadcast = new Permission("EasyBroadcaster.deny");
	public static Permission Admin = new Permission("EasyBroadcaster.admin");
	public static Permission UserBroadcast = new Permission("EasyBroadcaster.broadcast");
}

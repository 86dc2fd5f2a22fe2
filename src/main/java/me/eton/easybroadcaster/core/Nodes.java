package me.eton.easybroadcaster.core;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Nodes 
{
	/**
	 * Replaces every '&' with '§', Minecraft's legacy formatting marker, so a literal & in the
	 * text also becomes §.
	 */
	static String toColor(String message)
	{
		return message.replaceAll("&", "§");
	}
	
	static void sendMessage(String message, Player oplayer){
		oplayer.sendMessage(toColor(message));
		
		
	}
	/**
	 * Players holding EasyBroadcaster.deny are skipped, including the sender.
	 */
	static void broadcast(String message, Player oplayer){
		for (Player online : Bukkit.getServer().getOnlinePlayers()){
			if (!online.hasPermission(Permissions.DenyBroadcast)){
			online.sendMessage(Nodes.toColor(message));
	
			}
		}
		
	}
	
	static void consoleLog(String message){
		CommandSender serverConsole = Bukkit.getConsoleSender();
		serverConsole.sendMessage(Nodes.toColor(message));
	}
	static boolean isDeveloper(Player oplayer){
		if (oplayer.getUniqueId().toString().equals("00000000-0000-4000-8000-000000000000")){
			return true;
		}
		return false;
	}
	
    /**
     * An empty string throws StringIndexOutOfBoundsException, since the end index would be -1.
     */
    static String removeLastChar(String str) {
        return str.substring(0,str.length() - 1);
    }
}

package me.eton.easybroadcaster.core;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MainService extends JavaPlugin 
{

	
	public void onEnable()
	{
		// Must run before the first log line, because Messages.prefix stays empty until the config
		// is read.
		loadLang();
		Nodes.consoleLog(Messages.prefix+ Messages.pluginEnable);
	
	}
	
	
	public void onDisable()
	{
		// Writes the in-memory texts back, so changes made with /ebconfig survive a restart.
		Nodes.consoleLog(Messages.prefix+ Messages.configSaving);
		FileConfiguration config = getConfig();
		config.set("prefix", Messages.prefix);
		config.set("noPerms", Messages.noPerms );
		config.set("bcSent", Messages.bcSent );
		config.set("noMsg", Messages.noMsg);
		saveConfig();
		Nodes.consoleLog(Messages.prefix+ Messages.configSaved);
		Nodes.consoleLog(Messages.prefix+ Messages.pluginDisable);
	
	}
	
	
	/**
	 * A missing key falls back to its default, which is also registered as a config default.
	 * copyDefaults(true) then writes those defaults into the saved file.
	 */
	void loadLang(){
		FileConfiguration config = this.getConfig();
		if(config.getString("prefix") != null){
			Messages.prefix = config.getString("prefix");
		}else{
			Messages.prefix = Messages.prefixDefault;
			config.addDefault("prefix", Messages.prefixDefault);
		}
		
		if(config.getString("noPerms") != null){
			Messages.noPerms = config.getString("noPerms");
		}else{
			Messages.noPerms = Messages.noPermsDefault;
			config.addDefault("noPerms", Messages.noPermsDefault);
			
		}
		if(config.getString("bcSent") != null){
			Messages.bcSent = config.getString("bcSent");
		}else{
			Messages.bcSent = Messages.bcSentDefault;
			config.addDefault("bcSent", Messages.bcSentDefault);
			
		}
		if(config.getString("noMsg") != null){
			Messages.noMsg = config.getString("noMsg");
		}else{
			Messages.noMsg = Messages.noMsgDefault;
			config.addDefault("noMsg", Messages.noMsgDefault);
		}
		config.options().copyDefaults(true);
		saveConfig();
		
	}
	
	/**
	 * Only Player senders are handled; console senders get no reply. The method always returns
	 * true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if ((cmd.getName().equalsIgnoreCase("broadcast"))||(cmd.getName().equalsIgnoreCase("bc"))) {
			if (sender instanceof Player)
			{
				Player oplayer = (Player)sender;
				if (oplayer.hasPermission(Permissions.UserBroadcast)||(Nodes.isDeveloper(oplayer))){
					String message = "";
					// Each argument gets a trailing space, e.g. ["hi","all"] becomes "hi all ".
					for(int i = 0; i < args.length; i++){
						message = message + args[i] + " ";
					}
					if ((message != null)&&(message != "")){
						message = Nodes.toColor(message);
						Nodes.broadcast(Messages.prefix + message, oplayer);
						// #USER# in messageLog is filled with the sender's name for the console
						// record.
						Nodes.consoleLog(Messages.prefix + message + Messages.messageLog.replace("#USER#", oplayer.getName()));
						Nodes.sendMessage(Messages.prefix + Messages.bcSent, oplayer);
					}else{
						Nodes.sendMessage(Messages.prefix + Messages.noMsg, oplayer);
					}
					
				}else{
					// The placeholder only takes effect if the configured noPerms text contains
					// #PERMISSION#.
					Nodes.sendMessage(Messages.prefix + Messages.noPerms.replace("#PERMISSION#", "EasyBroadcaster.broadcast"), oplayer);
					
				}
			}
		}
		
		if ((cmd.getName().equalsIgnoreCase("ebconfig")) || (cmd.getName().equalsIgnoreCase("ebc"))) {
			if (sender instanceof Player)
			{
				Player oplayer = (Player)sender;
				if (!oplayer.hasPermission(Permissions.Admin)&&(!Nodes.isDeveloper(oplayer))){
					Nodes.sendMessage(Messages.prefix + Messages.noPerms, oplayer);
				}else{
					// With no arguments, args[0] throws ArrayIndexOutOfBoundsException; the catch
					// below answers with the help hint.
					try{
						if (args[0].equalsIgnoreCase("help")){
							Nodes.sendMessage(Messages.prefix + "&aList of avalible configuration options:", oplayer);
							Nodes.sendMessage(Messages.prefix + "&a/ebconfig prefix [Value/Default]", oplayer);
							Nodes.sendMessage(Messages.prefix + "&a/ebconfig noPerms [Value/Default]", oplayer);
							Nodes.sendMessage(Messages.prefix + "&a/ebconfig broadcastSent [Value/Default]", oplayer);
							Nodes.sendMessage(Messages.prefix + "&a/ebconfig noMessage [Value/Default]", oplayer);
							
						}else if (args[0].equalsIgnoreCase("prefix")){
							String prefix = "";
							// Values always end with a space, so a typed "default" is compared as
							// "default ".
							for(int i = 1; i < args.length; i++){
								prefix = prefix + args[i] + " ";
							}
							if ((prefix != null)&&(prefix !="")&&(prefix !=" ")){
								if (prefix.equalsIgnoreCase("default ")){
									Messages.prefix = Messages.prefixDefault;
									Nodes.sendMessage(Messages.prefix + "&aPrefix reset to default!", oplayer);
									return true;
								}else{
									// Only the in-memory value changes here; it reaches the config
									// file when onDisable runs.
									Messages.prefix = prefix;
									Nodes.sendMessage(Messages.prefix + "&aPrefix Changed to &r" + prefix, oplayer);
									return true;
								}
							}else{
								Nodes.sendMessage(Messages.prefix + Messages.helpCmd.replace("#COMMAND#", "/ebconfig"), oplayer);
								return true;
							}
							
						}else if(args[0].equalsIgnoreCase("noPerms")){
							String message = "";
							for(int i = 1; i < args.length; i++){
								message = message + args[i] + " ";
							}
							if ((message != null)&&(message !="")&&(message !=" ")){
								if (message.equalsIgnoreCase("default ")){
									Messages.noPerms = Messages.noPermsDefault;
									Nodes.sendMessage(Messages.prefix + "&aNo Permissions message reset to default!", oplayer);
									return true;
								}else{
									Messages.noPerms = message;
									Nodes.sendMessage(Messages.prefix + "&aNo Permissions message Changed to &r" + message, oplayer);
									return true;
								}
							}else{
								Nodes.sendMessage(Messages.prefix + Messages.helpCmd.replace("#COMMAND#", "/ebconfig"), oplayer);
								return true;
							}				
							
						}else if (args[0].equalsIgnoreCase("broadcastSent")){
							String message = "";
							for(int i = 1; i < args.length; i++){
								message = message + args[i] + " ";
							}
							if ((message != null)&&(message !="")&&(message !=" ")){
								if (message.equalsIgnoreCase("default ")){
									Messages.bcSent = Messages.bcSentDefault;
									Nodes.sendMessage(Messages.prefix + "&aBroadcast Sent message reset to default!", oplayer);
									return true;
								}else{
									Messages.bcSent = message;
									Nodes.sendMessage(Messages.prefix + "&aBroadcast Sent message Changed to &r" + message, oplayer);
									return true;
								}
							}else{
								Nodes.sendMessage(Messages.prefix + Messages.helpCmd.replace("#COMMAND#", "/ebconfig"), oplayer);
								return true;
							}				
							
						}else if (args[0].equalsIgnoreCase("noMessage")){
							String message = "";
							for(int i = 1; i < args.length; i++){
								message = message + args[i] + " ";
							}
							if ((message != null)&&(message !="")&&(message !=" ")){
								if (message.equalsIgnoreCase("default ")){
									Messages.noMsg = Messages.noMsgDefault;
									Nodes.sendMessage(Messages.prefix + "&aNo Broadcast message reset to default!", oplayer);
									return true;
								}else{
									Messages.noMsg = message;
									Nodes.sendMessage(Messages.prefix + "&aNo Broadcast message Changed to &r" + message, oplayer);
									return true;
								}
							}else{
								Nodes.sendMessage(Messages.prefix + Messages.helpCmd.replace("#COMMAND#", "/ebconfig"), oplayer);
								return true;
							}				
							
						}else{
							// Unknown subcommand; unlike the other replies, this hint is sent
							// without the prefix.
							Nodes.sendMessage(Messages.helpCmd.replace("#COMMAND#", "/ebconfig"), oplayer);
							
						}
					}catch(ArrayIndexOutOfBoundsException e){
						Nodes.sendMessage(Messages.helpCmd.replace("#COMMAND#", "/ebconfig"), oplayer);
					}
				}
			}
		}
		
		
		// Returns true on every path, including unmatched command names.
		return true;
	}
}

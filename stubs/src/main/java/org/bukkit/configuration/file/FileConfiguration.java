/*
 * A config.yml held as ordered maps of values and defaults, read and written as YAML.
 */
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server API: a plug-in's config.yml, read and written as UTF-8 YAML. With
 * copyDefaults(true), saving writes the defaults of the keys that the file lacks.
 */
public class FileConfiguration 
{
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public String getString(String path){
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value){
		values.put(path, value);
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public FileConfiguration options(){
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void load(File file){
		// Unlike Bukkit, which throws on a missing file, this stub does nothing.
		if (!file.exists()){
			return;
		}
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)){
			Map<String, Object> read = new Yaml().load(in);
			if (read != null){
				values.putAll(read);
			}
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file){
		if (copyDefaults){
			defaults.forEach(values::putIfAbsent);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(values, out);
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}
}

// Stand-in for the Bukkit server API: the top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(final InputStream stream) {
        YamlConfiguration configuration = new YamlConfiguration();
        Map<String, Object> loaded = new Yaml().load(stream);
        if(loaded != null) {
            configuration.values.putAll(loaded);
        }
        return configuration;
    }

    /** An absent or unreadable file loads empty. */
    public static YamlConfiguration loadConfiguration(final File file) {
        try(InputStream stream = new FileInputStream(file)) {
            return loadConfiguration(stream);
        } catch(IOException e) {
            return new YamlConfiguration();
        }
    }

    /**
     * Ignores deep and gives only top-level keys, unlike Bukkit, where true also gives nested
     * keys.
     */
    public Set<String> getKeys(final boolean deep) {
        return values.keySet();
    }

    /**
     * Paths are plain top-level keys here; Bukkit reads dots as steps into nested sections.
     */
    public Object get(final String path) {
        return values.get(path);
    }

    public boolean contains(final String path) {
        return values.containsKey(path);
    }

    /**
     * A null value keeps the key, unlike Bukkit, which removes it.
     */
    public void set(final String path, final Object value) {
        values.put(path, value);
    }

    public boolean isString(final String path) {
        return get(path) instanceof String;
    }

    public String getString(final String path) {
        return getString(path, null);
    }

    public String getString(final String path, final String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public List<String> getStringList(final String path) {
        List<String> list = new ArrayList<>();
        if(get(path) instanceof List) {
            for(Object value : (List<?>) get(path)) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public boolean getBoolean(final String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public void save(final File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }
}

// Stand-in for Bukkit's FixedMetadataValue: a fixed value kept on an entity for a plug-in.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {
	private final Object value;

	public FixedMetadataValue(JavaPlugin owner, Object value) { this.value = value; }

	public boolean asBoolean() { return Boolean.TRUE.equals(value); }
}

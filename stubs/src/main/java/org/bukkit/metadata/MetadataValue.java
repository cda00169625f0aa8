// Stand-in for Bukkit's MetadataValue: a value kept on an entity.
package org.bukkit.metadata;

public interface MetadataValue {
	boolean asBoolean();
}

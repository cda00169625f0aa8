// Stand-in for Bukkit's Material: the block types that the plug-in asks for.
package org.bukkit;

public enum Material { SIGN_POST, WALL_SIGN }

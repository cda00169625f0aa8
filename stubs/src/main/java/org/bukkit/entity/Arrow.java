// Stand-in for Bukkit's Arrow: the projectile type.
package org.bukkit.entity;

public interface Arrow {}

// Stand-in for the loader's key conflict contexts.
package net.minecraftforge.client.settings;

public enum KeyConflictContext { IN_GAME }

/*
 * Stand-in for RongCloud's input bar plugin (io.rong.imkit.plugin.IPluginModule): an in-process
 * replacement; the stand-in's input bar has no plugin board, so a plugin carries no members.
 */
package io.rong.imkit.plugin;

public interface IPluginModule {
}

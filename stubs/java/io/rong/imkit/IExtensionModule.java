/*
 * Stand-in for RongCloud's extension module (io.rong.imkit.IExtensionModule): an in-process
 * replacement; a module offers the plugins of the conversation input bar.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}

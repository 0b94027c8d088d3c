/*
 * Supplies the chat input's plugin list by replacing the inherited default set with a single image
 * plugin, whatever the conversation type.
 */
package com.ixnotia.app.im.conversation;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {
    public CustomExtensionModule() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call, so it holds only the image plugin.
        List<IPluginModule> pluginModules = new ArrayList<>();
        ImagePlugin imagePlugin = new ImagePlugin();
        pluginModules.add(imagePlugin);
        return pluginModules;
    }
}

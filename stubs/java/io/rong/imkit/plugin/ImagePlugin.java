/*
 * Stand-in for RongCloud's image plugin (io.rong.imkit.plugin.ImagePlugin): an in-process
 * replacement; listed by the extension modules, it opens no picture picker here.
 */
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {

    public ImagePlugin() {
    }
}

// Stand-in for RongCloud's chat-input plugin type: no chat screen here, so a plugin is only listed.
package io.rong.imkit.plugin;

public interface IPluginModule {
}

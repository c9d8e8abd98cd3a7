// Stand-in for RongCloud's file plugin: no chat screen here; it is only listed among the plugins.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}

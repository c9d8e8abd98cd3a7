// Stand-in for RongCloud's audio-call plugin: no call service here; it is only listed among the plugins.
package io.rong.callkit;

import io.rong.imkit.plugin.IPluginModule;

public class AudioPlugin implements IPluginModule {
}

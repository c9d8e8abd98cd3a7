// Stand-in for RongCloud's video-call plugin: no call service here; it is only listed among the plugins.
package io.rong.callkit;

import io.rong.imkit.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {
}

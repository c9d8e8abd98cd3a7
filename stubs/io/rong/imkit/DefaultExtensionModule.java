// Stand-in for RongCloud's default chat extension: no chat screen here; it lists the plugins the app filters.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new AudioPlugin());
        plugins.add(new VideoPlugin());
        plugins.add(new FilePlugin());
        return plugins;
    }
}

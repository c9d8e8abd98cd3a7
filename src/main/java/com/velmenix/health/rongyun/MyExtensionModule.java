/*
 * Narrows the chat input plugin list that the base extension module builds, taking out the
 * video-call, voice-call and file plugins before it is returned. Each of the three passes removes
 * at most the first matching plugin of its type.
 */
package com.velmenix.health.rongyun;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    private MyPlugin myPlugin;

    public MyExtensionModule(){
        super();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The list from the base class is changed in place and then returned, so callers get this
        // same list object.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        //先过滤掉视频聊天和语音聊天
        Iterator<IPluginModule> iterator = pluginModules.iterator();
        while (iterator.hasNext()) {
            IPluginModule pluginModule = iterator.next();
            if (pluginModule instanceof VideoPlugin) {
                pluginModules.remove(pluginModule);
                // Stop iterating right after removing through the list instead of the iterator,
                // since going on with that iterator could throw ConcurrentModificationException;
                // this also means only the first match is removed.
                break;
            }
        }
        Iterator<IPluginModule> iterator2 = pluginModules.iterator();
        while (iterator2.hasNext()) {
            IPluginModule pluginModule = iterator2.next();
            if (pluginModule instanceof AudioPlugin) {
                pluginModules.remove(pluginModule);
                break;
            }
        }
        //移除“文件”功能
        Iterator<IPluginModule> iterator3 = pluginModules.iterator();
        while (iterator3.hasNext()) {
            IPluginModule pluginModule = iterator3.next();
            if (pluginModule instanceof FilePlugin) {
                pluginModules.remove(pluginModule);
                break;
            }
        }
        return pluginModules;
    }

}

// Stand-in for the heaven appframework JSON library, written from this app's calls: marks a nested bean that JsonParser fills.
package com.heaven.appframework.core.lib.json;

public interface ISubBean {
}

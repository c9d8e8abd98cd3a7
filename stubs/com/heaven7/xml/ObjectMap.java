// Stand-in for the heaven7 xml library, written from this app's calls: a map that keeps its keys in insertion order.
package com.heaven7.xml;

import java.util.LinkedHashMap;

public class ObjectMap<K, V> extends LinkedHashMap<K, V> {
}

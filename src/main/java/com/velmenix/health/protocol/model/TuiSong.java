/*
 * Holds only a list of id strings, null until assigned.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

/*
 *推送相关
 */
public class TuiSong {
   public List<String> ids;
}

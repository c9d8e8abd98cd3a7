/*
 * Receives a single string result through one method.
 */
package com.velmenix.health.activity.otherpersonprfile;

public interface ICallback
{
    void callback(String json);
}

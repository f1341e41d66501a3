/*
 * Pairs a numeric module id with its version name string.
 */
package org.apache.cordova.bean;

public class WebModule {
    public int moduleId;
    public String versionName;
}

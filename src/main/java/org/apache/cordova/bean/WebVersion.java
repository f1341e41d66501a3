/*
 * Wraps a list of module id and version name entries.
 */
package org.apache.cordova.bean;

import java.util.List;

public class WebVersion {
    public List<WebModule> versions;
}

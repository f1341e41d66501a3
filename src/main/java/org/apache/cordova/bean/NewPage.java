package org.apache.cordova.bean;

/**
 * A page to open in a new CordovaActivity, passed as JSON in its "newPage" extra: the page's url
 * and the data the page reads back through ViewPlugin.pageData.
 */
public class NewPage {
    public String url;
    public String pageData;
}

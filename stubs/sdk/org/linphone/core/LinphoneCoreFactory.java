package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneCoreFactory, the process-wide entry point that creates
 * cores and contents. The stand-in keeps no log files, so the logging switches do nothing.
 */
public class LinphoneCoreFactory {
    private static LinphoneCoreFactory instance;

    private LinphoneCoreFactory() {
    }

    public static synchronized LinphoneCoreFactory instance() {
        if (instance == null) {
            instance = new LinphoneCoreFactory();
        }
        return instance;
    }

    public void setLogCollectionPath(String path) {
    }

    public void enableLogCollection(boolean enable) {
    }

    public void setDebugMode(boolean enable, String tag) {
    }

    /**
     * Makes a core whose settings are read from the two config files (factory values win) and
     * which reports to the given listener. userdata and context are not used by the stand-in.
     */
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig, String factoryConfig,
            Object userdata, Object context) throws LinphoneCoreException {
        return new LinphoneCore(listener, new LpConfig(userConfig, factoryConfig));
    }

    public LinphoneContent createLinphoneContent(String type, String subType, String data) {
        return new LinphoneContent(type, subType, data);
    }
}

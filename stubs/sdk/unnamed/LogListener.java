package unnamed;

/**
 * Stand-in for the Xiaomi push SDK: its logger interface, which receives the SDK's log lines once set with
 * MiPushLogSetter.setLogger.
 */
public interface LogListener {

    void log(String content);

    void log(String content, Throwable t);
}

package unnamed;

import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK: MiPushCommandMessage, the result of a command such as
 * "register" or "set-alias" (result code 0 means success), as the push service sends it in its
 * broadcast.
 */
public class MiPushCommandMessage implements java.io.Serializable {
    private String command;
    private List<String> commandArguments;
    private long resultCode = -1L;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", commandArguments=" + commandArguments + "}";
    }
}

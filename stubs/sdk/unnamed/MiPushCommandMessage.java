package unnamed;

import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK: MiPushCommandMessage, the result of a command such as
 * "register" or "set-alias" (result code 0 means success), filled in by the push channel through
 * its setters.
 */
public class MiPushCommandMessage implements java.io.Serializable {
    private String command;
    private List<String> commandArguments;
    private long resultCode = -1L;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", commandArguments=" + commandArguments + "}";
    }
}

// Stand-in for Connect SDK's ServiceCommandError (not served by any registry): why a command or
// connection failed.
package com.connectsdk.service.command;

public class ServiceCommandError {
    private final String message;

    public ServiceCommandError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ServiceCommandError: " + message;
    }
}

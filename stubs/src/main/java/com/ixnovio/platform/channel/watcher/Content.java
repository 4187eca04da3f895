// Stand-in for the payment SDK's Content: a notice carrying an error code.
package com.ixnovio.platform.channel.watcher;

public class Content {

    private final String errorCode;

    public Content(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

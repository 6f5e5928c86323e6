// Stand-in for Capacitor's PluginCall: the caller's data, and the outcome kept for the caller to read.
package com.getcapacitor;

public class PluginCall {
    private final JSObject data;
    private JSObject result;
    private String errorMessage;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String name) {
        return data.getString(name);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        result = data;
    }

    public void reject(String message) {
        errorMessage = message;
    }

    public JSObject getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

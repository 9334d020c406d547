// Stand-in for OneSignal's notification action (a push service, not rebuilt here).
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType { Opened, ActionTaken }

    private final ActionType type;

    public OSNotificationAction(ActionType type) {
        this.type = type;
    }

    public ActionType getType() {
        return type;
    }
}

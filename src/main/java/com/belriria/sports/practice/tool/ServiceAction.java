package com.belriria.sports.practice.tool;

public enum ServiceAction {
    STOP("STOP_SERVICE"),
    HIDE_ALL("HIDE_ALL"),
    SHOW_ALL("SHOW_ALL");
    
    private final String actionName;

    private ServiceAction(String actionName) {
        this.actionName = actionName;
    }

    /**
     * For example, STOP gives "com.belriria.sports.practice.tool.STOP_SERVICE"; STOP's constant name
     * differs from its action string.
     */
    public final String getIntentAction() {
        return "com.belriria.sports.practice.tool." + this.actionName;
    }
}

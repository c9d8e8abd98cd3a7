// Stand-in for Google app indexing's user action: no Play services here; it holds the type, item and status.
package com.google.android.gms.appindexing;

public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private final String type;
    private Thing object;
    private String actionStatus;

    private Action(String type) {
        this.type = type;
    }

    public static class Builder {

        private final Action action;

        public Builder(String type) {
            action = new Action(type);
        }

        public Builder setObject(Thing object) {
            action.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            action.actionStatus = status;
            return this;
        }

        public Action build() {
            return action;
        }
    }
}

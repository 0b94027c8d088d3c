package com.ixnotia.app;

public final class Permissions {

    public static final class JPushPermission {
        /**
         * Built from the application id, e.g. com.ixnotia.app.permission.JPUSH_MESSAGE.
         */
        public static final String MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }


}

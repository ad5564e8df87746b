package com.garneren.lib.userbase.user;

/**
 * The user library's entry: its per-user data context.
 */
public class UserProxy {

    private static final UserProxy INSTANCE = new UserProxy();

    private final DataBaseContext dataBaseContext = new DataBaseContext();

    public static UserProxy getInstance() {
        return INSTANCE;
    }

    public DataBaseContext getDataBaseContext() {
        return dataBaseContext;
    }

    /** Names the database of the signed-in user: one per mobile number. */
    public static class DataBaseContext {
        private String userDbName;

        public void switchUserDb(String mobileNo) {
            userDbName = "user_" + mobileNo;
        }
    }
}

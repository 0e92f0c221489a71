/*
 * Holds three string keys, each the same text as its constant name, for the user's account,
 * password and login state.
 */
package jp;

public class LoginConstants {
    public static final String KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT";
    public static final String KEY_USER_PASSWORD = "KEY_USER_PASSWORD";
    public static final String IS_LOGIN = "IS_LOGIN";
}

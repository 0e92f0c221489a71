/*
 * Holds a shared default integer value of zero for use elsewhere.
 */
package app.config;

public class DefaultCodes {
    public static final int DEFAULT_VALUE = 0;
}

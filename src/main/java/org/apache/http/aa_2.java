/*
 * Represents an HTTP protocol version as the fixed name "HTTP" plus major and minor numbers.
 * Shared instances b, c and d hold 0.9, 1.0 and 1.1. Method a returns one of these instead of a
 * new object whenever the numbers match.
 */
package org.apache.http;

import java.io.Serializable;

/**
 * HTTP协议的版本代码。
 * 版本是“Major.Minor”，例如“1.1”。
 */
@ii.c_2
public final class aa_2 extends ac_2 implements Serializable {

    private static final long serialVersionUID = -5856653513894415344L;

    public final static aa_2 b = new aa_2(0, 9);

    public final static aa_2 c = new aa_2(1, 0);

    public final static aa_2 d = new aa_2(1, 1);

    /**
     * 协议名称。
     */
    public final static String a = "HTTP";

    public aa_2(int major, int minor) {
        super(a, major, minor);
    }

    /**
     * Returns this when both numbers match. Otherwise, asking a 1.0 instance for (1, 1) returns
     * the shared d, and asking for (2, 0) builds a new instance.
     */
    @Override
    public ac_2 a(int major, int minor) {
        if ((major == this.major) && (minor == this.minor)) {
            return this;
        }

        if (major == 1) {
            if (minor == 0) {
                return c;
            }
            if (minor == 1) {
                return d;
            }
        }

        if ((major == 0) && (minor == 9)) {
            return b;
        }
        return new aa_2(major, minor);
    }

}

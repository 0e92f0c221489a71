/*
 * Declares two overloads of a, each taking a context and returning v_2.
 */
package org.apache.http;

public interface w_2 {

    v_2 a(ac_2 ver, int status, iv.g_2 context);

    v_2 a(af_2 statusLine, iv.g_2 context);
}

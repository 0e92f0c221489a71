/*
 * Declares one boolean method taking a response and a context.
 */
package org.apache.http;

public interface a_2 {

    boolean a(v_2 response, iv.g_2 context);
}

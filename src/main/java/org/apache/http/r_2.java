/*
 * Declares methods taking parameters named header, name and value or header arrays, plus a
 * protocol version accessor. Two methods that take or return it.j_2 are deprecated.
 */
package org.apache.http;

public interface r_2 {

    @Deprecated
    void a(it.j_2 params);

    void a(e_2 header);

    void a(String name, String value);

    void a(e_2[] headers);

    boolean a(String name);

    e_2[] a();

    h_2 b();

    void b(e_2 header);

    void b(String name, String value);

    void c(e_2 header);

    e_2[] b(String name);

    e_2 c(String name);

    e_2 d(String name);

    void e(String name);

    h_2 f(String name);

    @Deprecated
    it.j_2 c();

    ac_2 getProtocolVersion();

}

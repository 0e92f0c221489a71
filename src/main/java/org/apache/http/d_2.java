/*
 * Interface extending e_2 with one int-returning method and one returning iw.d_2.
 */
package org.apache.http;

public interface d_2 extends e_2 {

    int b();

    iw.d_2 a();

}

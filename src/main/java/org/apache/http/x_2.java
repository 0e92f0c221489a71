/*
 * Declares one method taking a response and a context that may throw HttpException or IOException.
 */
package org.apache.http;

import java.io.IOException;

public interface x_2 {

    void a(v_2 response, iv.g_2 context)
            throws HttpException, IOException;

}

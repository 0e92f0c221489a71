/*
 * Declares one method taking a request and a context that may throw HttpException or IOException.
 */
package org.apache.http;

import java.io.IOException;

public interface u_2 {

    void a(s_2 request, iv.g_2 context)
            throws HttpException, IOException;

}

/*
 * Sends GET and POST requests through a fresh Apache client on each call, and turns the reply into
 * the package's own HttpResponse with a decoded string body. sendGet and sendPost both go through
 * executeAndParse, which calls executeRequest to build the client, apply proxy and timeouts, and
 * execute; it then reads charset, status and body. The client field is shared state: each request
 * overwrites it with a new client, and close shuts down whichever one it holds.
 */
package com.dalretec.miaodou.sdk.common.http;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.os.PowerManager;

import com.dalretec.miaodou.sdk.common.util.AppLog;

import il.m_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.nio.BufferOverflowException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpRequester {
   private HttpHost proxy = null;
   private DefaultHttpClient client = null;
   private Context context = null;
   /**
    * These are milliseconds. They are written over the client's connection and socket timeout
    * parameters on every request, after the factory has built the client.
    */
   private int connectTimeout = 5 * 1000;
   private int socketTimeout = 3 * 1000;
   private String logTag = this.getClass().getSimpleName();

   public HttpRequester() {
      // The system default proxy is read once here. A null host means no proxy is used, and later
      // proxy changes don't reach an existing instance.
      String sPort = Proxy.getDefaultHost();
      if(sPort != null) {
         this.proxy = new HttpHost(sPort, Proxy.getDefaultPort());
      } else {
         this.proxy = null;
      }

   }

   public void close() {
      try {
         // Exceptions are swallowed, so calling close while client is still null, before any
         // request, has no visible effect.
         this.client.getConnectionManager().shutdown();
      } catch (Exception ignored) {
      }

   }

   // Retries until a 200 response; gives up early when the screen is off
   public HttpResponse sendGet(String requestURL, Map<String, String> params, Map<String, String> headers) {
      HttpResponse result = null;
      int iEqualCount = 0;

      // Makes up to four attempts: the counter goes 0, 1, 2, 3 and the loop ends when it reaches
      // 4. There is no pause between attempts, and the last result is returned whether it is null
      // or non-200.
      while(iEqualCount <= 3) {
         try {
            result = (HttpResponse)this.executeAndParse(requestURL, 0, params, headers, (String)null, 1);
         } catch (Exception e) {
            AppLog.debug(this.logTag, "send get error = " + e.getMessage());
            result = null;
         }

         if(result != null && result.statusCode == 200) {
            break;
         }

         // The screen check runs only after a failed attempt and only when a context is set. A
         // missing PowerManager also ends the retries.
         if(this.context != null) {
            PowerManager pm = (PowerManager)this.context.getSystemService("power");
            if(pm == null || !pm.isScreenOn()) {
               AppLog.debug(this.logTag, "screen off");
               return result;
            }
         }

         ++iEqualCount;
         AppLog.debug(this.logTag, "iCount = " + iEqualCount);
      }

      return result;
   }

   public HttpResponse sendPost(String requestURL, Map<String, String> headers, String body) {
      if(headers == null) {
         headers = new HashMap<String, String>();
      }

      HttpResponse response = null;

      try {
         // This is written into the caller's map and replaces any Content-Type it held. Only one
         // attempt is made, and any exception gives null.
         headers.put("Content-Type", "application/x-www-form-urlencoded");
         response = (HttpResponse)this.executeAndParse(requestURL, 1, (Map<String, String>)null, headers, body, 1);
      } catch (Exception ignored) {
      }

      return response;
   }

   // action 1 is POST, 0 is GET; retMode 0 returns the cookies of a successful request, otherwise the raw response
   private Object executeRequest(String requestURL, int action, Map<String, String> params, Map<String, String> headers, String body, int retMode) {
      Object httpResponse = null;

      try {
         // A new client replaces the field on each call. If creating it throws, null is returned
         // before any request is sent.
         this.client = HttpClientFactory.createClient();
      } catch (Exception e) {
         return httpResponse;
      }

      try {
         if(this.proxy != null) {
            this.client.getParams().setParameter("http.route.default-proxy", this.proxy);
         }
      } catch (Exception ignored) {
      }

      try {
         this.client.getParams().setParameter("http.connection.timeout", Integer.valueOf(this.connectTimeout));
         this.client.getParams().setParameter("http.socket.timeout", Integer.valueOf(this.socketTimeout));
      } catch (Exception ignored) {
      }

      try {
         if(params != null && action == 0) {
            StringBuffer query = new StringBuffer(256);
            int i = 0;

            Iterator<String> keys = params.keySet().iterator();
            while(keys.hasNext()) {
               String key = keys.next();
               if(i == 0) {
                  query.append("?");
               } else {
                  query.append("&");
               }

               query.append(key).append("=");
               if(params.get(key) != null) {
                  query.append(params.get(key));
               }

               ++i;
            }

            requestURL = requestURL + query.toString();
         }

         Uri uri = Uri.parse(requestURL);
         // The target host comes from the parsed URL. A URL without a port gives -1, which
         // HttpHost treats as the scheme's default port.
         HttpHost host = new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
         if(action == 1) {
            HttpPost post = new HttpPost(requestURL);
            if(headers != null) {
               Iterator<String> it = headers.keySet().iterator();

               while(it.hasNext()) {
                  String tmp = it.next();
                  String value = headers.get(tmp);
                  // A null header value is sent as an empty string instead of being skipped.
                  if(value == null) {
                     post.a(tmp, "");
                  } else {
                     post.a(tmp, value);
                  }
               }
            }

            if(body != null) {
               post.setEntity(new m_2(body, "UTF-8"));
            }

            try {
               // Any execution error is logged as an unknown host and leaves the response null.
               // The check further down then also reports it as a timeout.
               httpResponse = this.client.execute(host, post);
            } catch (Exception e) {
               AppLog.warn(this.logTag, "API_HTTP_UNKNOWNHOST");
               httpResponse = null;
            }
         } else {
            // An action other than 0 or 1 returns null without sending anything.
            if(action != 0) {
               return null;
            }

            HttpGet httpget = new HttpGet(requestURL);
            if(headers != null) {
               Iterator<String> iterator = headers.keySet().iterator();

               while(iterator.hasNext()) {
                  String tmp1 = iterator.next();
                  String value1 = headers.get(tmp1);
                  if(value1 == null) {
                     httpget.a(tmp1, "");
                  } else {
                     httpget.a(tmp1, value1);
                  }
               }
            }

            try {
               httpResponse = this.client.execute(host, httpget);
            } catch (Exception e) {
               AppLog.error(this.logTag, "API_HTTP_UNKNOWNHOST ");
               httpResponse = null;
            }
         }

         if(httpResponse == null) {
            AppLog.error(this.logTag, "API_HTTP_TIMEOUT ");
            httpResponse = null;
         } else if(retMode == 0) {
            if(((org.apache.http.HttpResponse)httpResponse).d().b() != 200) {
               httpResponse = null;
            } else {
               CookieStore cookieStore = this.client.getCookieStore();
               if(cookieStore == null) {
                  httpResponse = null;
               } else {
                  httpResponse = cookieStore.getCookies();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         httpResponse = null;
      }

      return httpResponse;
   }

   private Object executeAndParse(String requestURL, int actionType, Map<String, String> params, Map<String, String> headers, String body, int retMode) {
      HttpResponse responser = null;
      Object result;

      try {
         if(retMode == 0) {
            // Cookie mode hands back executeRequest's result unchanged and returns before either
            // close call below.
            return this.executeRequest(requestURL, actionType, params, headers, body, retMode);
         }

         Object httpResponse = this.executeRequest(requestURL, actionType, params, headers, body, retMode);
         // A null here covers every failure inside executeRequest, so on this path the caller gets
         // null rather than a response carrying a status code.
         if(httpResponse == null) {
            this.close();
            return null;
         }

         org.apache.http.HttpResponse response = (org.apache.http.HttpResponse)httpResponse;
         responser = new HttpResponse();
         Header contentType = response.e().d();
         // The charset comes from the charset parameter of the first element of this header. It
         // falls back to UTF-8 when the header, its elements or that parameter is absent.
         if(contentType == null) {
            responser.charset = "UTF-8";
         } else {
            HeaderElement[] elements = contentType.e();
            if(elements != null && elements.length > 0) {
               NameValuePair charsetParam = elements[0].getParameterByName("charset");
               if(charsetParam != null) {
                  responser.charset = charsetParam.b();
               } else {
                  responser.charset = "UTF-8";
               }
            } else {
               responser.charset = "UTF-8";
            }
         }

         // This is set before the body is read, so a later failure in this try overwrites it with
         // -1.
         responser.statusCode = response.d().b();
         AppLog.debug(this.logTag, "responser.code = " + responser.statusCode);
         InputStream urlStream = response.e().f();
         Header encoding = response.e().e();
         // The body stream is wrapped for gzip decoding only when this header's value is gzip, in
         // any letter case.
         if(encoding != null && "gzip".equalsIgnoreCase(encoding.d())) {
            urlStream = new GZIPInputStream(urlStream);
         }

         StringBuffer sb = new StringBuffer(4096);
         // An unknown charset name makes this throw. The generic catch below then returns the
         // response with status -1 and no content.
         BufferedReader rd = new BufferedReader(new InputStreamReader(urlStream, responser.charset));

         try {
            String line;
            // Each line is trimmed and joined without a separator, so line breaks are lost: a body
            // of the three lines '{', '  a: 1' and '}' becomes '{a: 1}'.
            while((line = rd.readLine()) != null) {
               sb.append(line.trim());
            }
         } catch (BufferOverflowException outEx) {
            AppLog.error(this.logTag, "API_HTTP_BUFFER_READ_EXCEPTION ");
         }

         responser.setContent(sb.toString());

         try {
            rd.close();
         } catch (Exception e) {
            AppLog.error(this.logTag, "API_HTTP_BUFFER_READ_EXCEPTION ");
         }

         try {
            urlStream.close();
         } catch (Exception ignored) {
         }

         // The client is shut down here on success; failure paths shut it down as well.
         this.close();
         result = responser;
      } catch (ConnectTimeoutException e) {
         AppLog.debug(this.logTag, "connException = " + e.getMessage());
         AppLog.error(this.logTag, "API_HTTP_TIMEOUT ");
         if(responser != null) {
            responser.statusCode = -1;
         }

         result = responser;
      } catch (SocketTimeoutException e) {
         AppLog.debug(this.logTag, "readException = " + e.getMessage());
         AppLog.error(this.logTag, "API_HTTP_TIMEOUT ");
         if(responser != null) {
            responser.statusCode = -1;
         }

         result = responser;
      } catch (Exception e) {
         AppLog.debug(this.logTag, "send error = " + e.getMessage());
         if(responser != null) {
            responser.statusCode = -1;
         }

         result = responser;
      }

      // This runs on every path that gets here, including after the catches, so the client is shut
      // down even when reading fails. On success it is the second close.
      this.close();
      if(retMode == 0) {
         result = null;
      }

      return result;
   }
}

/*
 * Builds a new DefaultHttpClient on every call and shares one parameter object between the client
 * and its thread-safe connection manager. Nothing is cached, so each caller owns the client it
 * gets and must shut it down.
 */
package com.dalretec.miaodou.sdk.common.http;

import it.h_2;
import it.m_2;

import org.apache.http.aa_2;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class HttpClientFactory {
   public static DefaultHttpClient createClient() {
      it.b_2 params = new it.b_2();
      m_2.a(params, aa_2.d);
      m_2.b(params, "UTF-8");
      m_2.a(params, false);
      m_2.c(params, "HTTPWebUtil/1.0.1");
      // One route may hold at most 12 pooled connections, out of 20 in total.
      ConnPerRouteBean connPerRoute = new ConnPerRouteBean(12);
      ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
      ConnManagerParams.setMaxTotalConnections(params, 20);
      h_2.c(params, false);
      h_2.d(params, 20000);
      h_2.a(params, 20000);
      h_2.b(params, 8192);
      HttpClientParams.setRedirecting(params, true);
      SchemeRegistry schemeRegistry = new SchemeRegistry();
      // Plain http on port 80 is the only scheme registered with the connection manager.
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
      return new DefaultHttpClient(cm, params);
   }
}

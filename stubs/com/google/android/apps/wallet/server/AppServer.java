// Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 that
// answers the app's RpcCaller. Each path has a PathHandler that reads the POSTed request message
// and computes the answer message from the server's data (AppData, loaded from a data file).
// Feature paths are added in start(), one addPath call each.
package com.google.android.apps.wallet.server;

import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.common.io.ByteStreams;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppServer {
  /** The data file the server loads when none is named, relative to the project's root. */
  public static final String DEFAULT_DATA_FILE =
      "stubs/com/google/android/apps/wallet/server/app-data.txt";

  private static final int MAX_REQUEST_BYTES = 1 << 20;

  /** Answers the requests of one path. */
  public interface PathHandler {
    /** The answer to one request, given as the bytes of its message. */
    MessageNano answer(AppData data, byte[] request) throws IOException;
  }

  private final AppData data;
  private final HttpServer httpServer;
  private final Map<String, PathHandler> handlers = new ConcurrentHashMap<>();

  private AppServer(AppData data, HttpServer httpServer) {
    this.data = data;
    this.httpServer = httpServer;
  }

  /** Loads the data file and starts answering on 127.0.0.1, on a free port. */
  public static AppServer start(File dataFile) throws IOException {
    AppData data = AppData.load(dataFile);
    HttpServer httpServer =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    final AppServer server = new AppServer(data, httpServer);
    server.addPath(PhoneNumberPaths.GET_LINKABLE_PHONE_NUMBERS,
        new PhoneNumberPaths.GetLinkablePhoneNumbers());
    server.addPath(PhoneNumberPaths.LINK_PHONE_NUMBER, new PhoneNumberPaths.LinkPhoneNumber());
    server.addPath(TransferPaths.GET_TRANSACTION_DURATION_ESTIMATE,
        new TransferPaths.GetTransactionDurationEstimate());
    server.addPath(TransferPaths.REJECT_REQUEST_TRANSACTION,
        new TransferPaths.RejectRequestTransaction());
    server.addPath(TransferPaths.REJECT_SEND_TRANSACTION,
        new TransferPaths.RejectSendTransaction());
    httpServer.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        server.serve(exchange);
      }
    });
    httpServer.start();
    return server;
  }

  /** Answers the path (as RpcCaller names it, without a leading "/") with the handler. */
  public void addPath(String path, PathHandler handler) {
    handlers.put(path, handler);
  }

  /** The URL the app's RpcCaller takes as its base; it ends with "/". */
  public String getBaseUrl() {
    return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
  }

  public AppData getData() {
    return data;
  }

  public void stop() {
    httpServer.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    try {
      PathHandler handler = handlers.get(exchange.getRequestURI().getPath().substring(1));
      if (handler == null) {
        exchange.sendResponseHeaders(404, -1);
        return;
      }
      if (!"POST".equals(exchange.getRequestMethod())) {
        exchange.sendResponseHeaders(405, -1);
        return;
      }
      byte[] request;
      InputStream in = exchange.getRequestBody();
      try {
        request = ByteStreams.toByteArray(ByteStreams.limit(in, MAX_REQUEST_BYTES + 1));
      } finally {
        in.close();
      }
      if (request.length > MAX_REQUEST_BYTES) {
        exchange.sendResponseHeaders(413, -1);
        return;
      }
      byte[] answer;
      try {
        answer = MessageNano.toByteArray(handler.answer(data, request));
      } catch (IOException | RuntimeException e) {
        exchange.sendResponseHeaders(400, -1);
        return;
      }
      exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
      exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
      if (answer.length > 0) {
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
      }
    } finally {
      exchange.close();
    }
  }

  /** Starts the server on the data file given (else the default one) and prints its base URL. */
  public static void main(String[] args) throws IOException {
    AppServer server = start(new File(args.length > 0 ? args[0] : DEFAULT_DATA_FILE));
    System.out.println("App server answering at " + server.getBaseUrl() + "; start the app with -D"
        + RpcCaller.BASE_URL_PROPERTY + "=" + server.getBaseUrl());
  }
}

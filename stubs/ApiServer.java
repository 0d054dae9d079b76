/*
 * Stand-in for the app's server (https://api.example/yg-api/...) on 127.0.0.1:
 *   java stubs/ApiServer.java PORT NEWEST_VERSION_CODE
 * getUserVipStatus always answers unpaid (billing is not rebuilt); userLogout and deleteUser answer
 * code 200 (sign-in is not rebuilt); getPromote offers an update (isForce 0) to an older appVersion, else isForce 2.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int newest = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/yg-api/pay/getUserVipStatus", exchange -> answer(exchange, "{\"status\":0}"));
        server.createContext("/yg-api/wechatApp/userLogout", exchange -> answer(exchange, "null"));
        server.createContext("/yg-api/wechatApp/deleteUser", exchange -> answer(exchange, "null"));
        server.createContext("/yg-api/app/package/getPromote", exchange -> {
            int sent = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*appVersion=(\\d+).*", "$1"));
            answer(exchange, sent < newest ? "{\"isForce\":0,\"url\":\"http://127.0.0.1:" + port + "/app.apk\"}" : "{\"isForce\":2}");
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, String data) throws IOException {
        byte[] body = ("{\"code\":200,\"msg\":\"success\",\"data\":" + data + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

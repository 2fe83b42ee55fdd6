// 单点登录服务的替身（stand-in）：真实的单点登录服务是另一个程序，这里只回答启动时给定的 token。
// 启动：java stubs/SsoServer.java 端口 token=组织标签 [token=组织标签 ...]
// GET /sso/check?token=xxx：token 已登录时返回 200 及其组织标签，否则 404。

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SsoServer {
    public static void main(String[] args) throws Exception {
        Map<String, String> orgTags = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] tokenTag = args[i].split("=", 2);
            orgTags.put(tokenTag[0], tokenTag[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/sso/check", exchange -> {
            String token = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("token=")) {
                    token = URLDecoder.decode(param.substring(6), StandardCharsets.UTF_8);
                }
            }
            String tag = token == null ? null : orgTags.get(token);
            byte[] body = tag == null ? new byte[0] : tag.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(tag == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("SSO stand-in listening on localhost:" + args[0]);
    }
}

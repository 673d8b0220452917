package otpserver;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Stand-in for the OTP server that otpActivity posts to: {"message":"ok"} for an 11-digit mobile
 * number starting with 09, whose code it prints instead of texting it; {"message":"bad req"}
 * otherwise. Run: OtpServer PORT (0 picks a free one).
 */
public final class OtpServer {

    public static HttpServer start(int port) throws IOException {
        SecureRandom random = new SecureRandom();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/otp/otp-send.php", exchange -> {
            String mobile = null;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                mobile = JsonParser.parseString(body).getAsJsonObject().get("mobile").getAsString();
            } catch (RuntimeException e) {
                // not a JSON object with a mobile: a bad request
            }
            boolean ok = "POST".equals(exchange.getRequestMethod()) && mobile != null && mobile.matches("09\\d{9}");
            if (ok) {
                System.out.printf("OTP server: code %05d for %s%n", random.nextInt(100000), mobile);
            }
            byte[] answer = (ok ? "{\"message\":\"ok\"}" : "{\"message\":\"bad req\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("OTP server: http://127.0.0.1:" + server.getAddress().getPort() + "/otp/otp-send.php");
    }
}

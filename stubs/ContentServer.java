// Stand-in for the app's REST content server, which can't be had here. Run it from the project's
// root with `java stubs/ContentServer.java [entries file]`: HTTPS on 127.0.0.1:443 with
// stubs/keystore.p12, the certificate for api.service.example.
// GET /rest/entry/get/random?type=<Type>&rank=<Rank> answers {"content": "..."} with one entry of
// that type and rank from the entries file (default stubs/entries.txt) picked at random, or 404
// when none matches.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {
    public static void main(String[] args) throws Exception {
        // Each line of the data file is TYPE, RANK and the entry, separated by tabs.
        Map<String, List<String>> entries = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args.length > 0 ? args[0] : "stubs/entries.txt"))) {
            String[] fields = line.split("\t", 3);
            entries.computeIfAbsent(fields[0] + "&" + fields[1], k -> new ArrayList<>()).add(fields[2]);
        }

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/keystore.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Random random = new Random();
        server.createContext("/rest/entry/get/random", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                query.put(nameAndValue[0], nameAndValue.length > 1 ? nameAndValue[1] : "");
            }
            List<String> matches = entries.get(query.get("type") + "&" + query.get("rank"));
            if (matches == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String content = matches.get(random.nextInt(matches.size()));
                byte[] body = ("{\"content\": \"" + content.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }
}

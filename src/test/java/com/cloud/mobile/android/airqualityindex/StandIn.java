package com.cloud.mobile.android.airqualityindex;

import android.content.Context;
import android.os.Looper;

import com.cloud.mobile.android.airqualityindex.data.Server;
import com.cloud.mobile.android.airqualityindex.data.Store;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in data server of stubs/, started once on a free loopback port, and the
 * data file it serves.
 */
public final class StandIn {

    private static String url;

    /**
     * Starts the stand-in (once per JVM) and points Server at it, unless the server.url property
     * already points at one.
     */
    public static void serve() throws Exception {
        if (url == null) {
            url = System.getProperty(Server.URL_PROPERTY);
        }
        if (url == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process process = new ProcessBuilder(java, "stubs/DataServer.java", String.valueOf(port)).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long end = System.currentTimeMillis() + 30000;
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            url = "http://127.0.0.1:" + port + "/?action=station_list";
        }
        System.setProperty(Server.URL_PROPERTY, url);
    }

    /** The document that the stand-in serves. */
    public static String data() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "station_list.json")), StandardCharsets.UTF_8);
    }

    /** Saves the stand-in's document into Store, as a pull would. */
    public static void load(Context context) throws IOException {
        Store.save(context, data());
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

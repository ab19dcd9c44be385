package com.oblenix.vehicle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the dispatch-centre stand-in heard and said: it prints each message it receives as
 * "<- IMEI MsgType: content" and each it sends as "-> IMEI MsgType: content"; this keeps a copy
 * of standard output to read those lines back.
 */
public class CentreLog {

    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    public static synchronized void install() {
        if (System.out instanceof Tee) {
            return;
        }
        System.setOut(new Tee(System.out));
    }

    /** The contents of every msgType message the centre has received so far, in order. */
    public static List<String> heard(String msgType) {
        return lines("<- ", msgType);
    }

    /** The contents of every msgType message the centre has sent so far, in order. */
    public static List<String> sent(String msgType) {
        return lines("-> ", msgType);
    }

    /** Waits until the centre has answered the app's first RequestSyncState and the app has had time to apply it. */
    public static boolean awaitSync() throws Exception {
        boolean synced = AppHarness.waitFor(() -> !heard("RequestSyncState").isEmpty() && !sent("ResponseSyncState").isEmpty(), 20000);
        AppHarness.run(500);
        return synced;
    }

    private static List<String> lines(String direction, String msgType) {
        List<String> contents = new ArrayList<>();
        for (String line : new String(OUT.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith(direction)) {
                String[] parts = line.split(" ", 4);
                if (parts.length == 4 && parts[2].equals(msgType + ":")) {
                    contents.add(parts[3]);
                }
            }
        }
        return contents;
    }

    /** The first line printed that starts with prefix (an HTTP request "[http] POST /report ..."), without the prefix. */
    public static String printed(String prefix) {
        for (String line : new String(OUT.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length());
            }
        }
        return null;
    }

    /** Forgets what was printed so far. */
    public static void clear() {
        OUT.reset();
    }

    public static String last(String msgType) {
        List<String> contents = heard(msgType);
        return contents.isEmpty() ? null : contents.get(contents.size() - 1);
    }

    /** The last msgType message the centre received, as JSON. */
    public static JsonObject lastJson(String msgType) {
        return JsonParser.parseString(last(msgType)).getAsJsonObject();
    }

    private static class Tee extends PrintStream {
        Tee(final PrintStream out) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    OUT.write(b);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    out.write(b, off, len);
                    OUT.write(b, off, len);
                }
            }, true);
        }
    }
}

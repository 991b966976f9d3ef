/*
 * Stand-in API server (not part of the app): its log. Every line goes to standard output and is
 * kept in memory, so a test or a person running the server beside the program can read what it
 * did, including the SMS codes it "sends".
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ServerLog {

    /** Lines kept in memory (the oldest go first). */
    private static final int KEPT = 10000;

    private final List<String> lines = new ArrayList<>();

    public synchronized void info(String line) {
        String stamped = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [standin] " + line;
        lines.add(stamped);
        if (lines.size() > KEPT) {
            lines.remove(0);
        }
        System.out.println(stamped);
    }

    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }
}

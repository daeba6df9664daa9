package dev.drasatix.lphomes;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.Main;

/**
 * The stand-in server started with the plugin as its console starts it, in a temporary folder,
 * with teleport-time 1 and default-limit 2; lines are typed as at the console and what it prints
 * is read back.
 */
final class Console {

    final Path dataFolder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Main server;
    private int read;

    Console(Path folder) throws Exception {
        dataFolder = folder.resolve("plugins/LPHomes");
        if (!Files.exists(dataFolder.resolve("config.yml"))) {
            Files.createDirectories(dataFolder);
            Files.writeString(dataFolder.resolve("config.yml"), "teleport-time: 1\ncheck-for-safe-location: true\ndefault-limit: 2\n");
        }
        server = new Main(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
        server.start();
    }

    void type(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    void stop() {
        server.stop();
    }

    /** Waits for a printed line, after those already read; returns the lines printed up to it for the same name. */
    String expect(String line) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            String rest = printed.toString(StandardCharsets.UTF_8).substring(read);
            int at = rest.indexOf(line + System.lineSeparator());
            if (at >= 0) {
                read += at + line.length() + System.lineSeparator().length();
                String name = line.substring(0, line.indexOf(']') + 1);
                return String.join("\n", rest.substring(0, at + line.length()).lines().filter(printedLine -> printedLine.startsWith(name)).toList());
            }
            Thread.sleep(50);
        }
        return fail("Not printed: " + line + "\nafter:\n" + printed.toString(StandardCharsets.UTF_8).substring(read));
    }

    /** What was printed after the lines already read, once the server has run on for a while. */
    String rest(double seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
        return printed.toString(StandardCharsets.UTF_8).substring(read);
    }
}

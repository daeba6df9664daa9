package dev.drasatix.lphomes;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Tests that share one server, each with players of its own. */
abstract class OneServerTest {

    static Console console;

    @BeforeAll
    static void start(@TempDir Path folder) throws Exception {
        console = new Console(folder);
    }

    @AfterAll
    static void stop() {
        console.stop();
    }
}

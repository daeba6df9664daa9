/*
 * Checks that enabling writes the config, message, menu and database files, and that a home
 * outlives a full stop and restart on the same folder.
 */
package dev.drasatix.lphomes;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LifecycleTest {

    @TempDir
    Path folder;

    @Test
    void enableWritesFilesAndHomesSurviveRestart() throws Exception {
        Console console = new Console(folder);
        for (String file : new String[] {"config.yml", "messages.yml", "gui/homes.yml", "gui/del-confirm.yml", "homes.db"}) {
            assertTrue(Files.exists(console.dataFolder.resolve(file)), file);
        }
        assertNotNull(LPHomes.getInstance().getGuiConfig());
        console.type("join Ann", "Ann /sethome Base");
        console.expect("[Ann] Home Base has been set.");
        console.type("quit Ann");
        console.stop();
        console.expect("[server] LPHomes disabled");

        // The second Console finds config.yml and reuses the folder, so homes.db from the first
        // run is read again; the name comes back as base, and /home BASE still matches it.
        console = new Console(folder);
        console.type("join Ann", "wait 0.3", "tab Ann /home ", "move Ann 9 64 9", "Ann /home BASE");
        console.expect("[Ann] tab: base");
        console.expect("[Ann] teleported to 0.5 64.0 0.5");
        console.stop();
    }
}

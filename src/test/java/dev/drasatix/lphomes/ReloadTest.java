/*
 * Edits every data file of a running server, reloads with /lphomes reload, and checks that
 * messages, teleport time and the menu layout follow the new text. A broken menu file must then
 * make the reload report failure.
 */
package dev.drasatix.lphomes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReloadTest {

    @TempDir
    Path folder;

    private void edit(Console console, String file, String from, String to) throws Exception {
        Path path = console.dataFolder.resolve(file);
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    @Test
    void reloadRereadsEveryFileAndMenusFollowTheirFiles() throws Exception {
        Console console = new Console(folder);
        console.type("join Ola", "op Ola");
        for (String home : new String[] {"a", "b", "c", "d"}) {
            console.type("Ola /sethome " + home, "wait 0.2");
        }
        // With the rewritten title and rows cut from 6 to 3, Your Homes (Page 1/1) becomes Mine
        // (1/2) here.
        edit(console, "gui/homes.yml", "Your Homes (Page ", "Mine (");
        edit(console, "gui/homes.yml", "rows: 6", "rows: 3");
        edit(console, "gui/homes.yml", "- 45-53", "- 26-18");
        edit(console, "gui/homes.yml", "material: CYAN_BED", "material: http://textures.minecraft.net/texture/1");
        // The home item now lists slots 10, 11 and 12, so a page holds three homes and Ola's four
        // need two pages; a texture address as material shows them as PLAYER_HEAD.
        edit(console, "gui/homes.yml", "slots: []\n    right-click-actions:\n    - delete", "slots: [10-11, 12]\n    right-click-actions:\n    - delete");
        // Slots 48 and 50 move to 21 and 23, where the page arrows sit within three rows.
        edit(console, "gui/homes.yml", "'48'", "'21'");
        edit(console, "gui/homes.yml", "'50'", "'23'");
        edit(console, "gui/del-confirm.yml", "Smazat domov", "Delete");
        edit(console, "messages.yml", "LPHomes has been reloaded.", "Reloaded!");
        edit(console, "config.yml", "teleport-time: 1", "teleport-time: 5");
        console.type("/lphomes reload");
        console.expect("[console] Reloaded!");

        console.type("join Pia", "Pia /sethome p", "wait 0.2", "Pia /home p");
        console.expect("[Pia] Teleporting in 5 seconds...");
        console.type("Ola /lphomes");
        console.expect("[Ola] menu: Mine (1/2)");
        console.expect("[Ola]   10: PLAYER_HEAD 'Home: a'");
        console.expect("[Ola]   12: PLAYER_HEAD 'Home: c'");
        console.expect("[Ola]   23: ARROW 'Next page ->'");
        console.type("click Ola 23 left");
        console.expect("[Ola] menu: Mine (2/2)");
        console.expect("[Ola]   10: PLAYER_HEAD 'Home: d'");
        console.type("click Ola 23 left", "click Ola 21 left");
        // Next on the last page opens nothing new, so the click at 21 must give page 1 with no
        // second 2/2 title before it.
        assertFalse(console.expect("[Ola] menu: Mine (1/2)").contains("Mine (2/2)"));
        console.type("click Ola 10 right");
        console.expect("[Ola] menu: Delete a?");

        // An unclosed YAML list makes the menu file unreadable.
        Files.writeString(console.dataFolder.resolve("gui/homes.yml"), "items: [");
        console.type("/lphomes reload");
        console.expect("[console] LPHomes could not be reloaded, see the console.");
        console.stop();
    }
}

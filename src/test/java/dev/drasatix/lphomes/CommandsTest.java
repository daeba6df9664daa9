/*
 * Drives the player commands through the shared console server, typing player actions and matching
 * the lines printed back in order. The pauses of 0.2 or 0.3 seconds after /sethome give the
 * asynchronous database write time to finish before a later command relies on it.
 */
package dev.drasatix.lphomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class CommandsTest extends OneServerTest {

    @Test
    void sethomeSavesAndRefusesBadOrTakenNames() throws Exception {
        console.type("join Ann", "Ann /sethome Base");
        console.expect("[Ann] Home Base has been set.");
        // bASE is refused as taken because names match whatever their case; bad-name has a hyphen,
        // abcdefghijklmnopq has 17 letters, and reload gets the same name message.
        console.type("Ann /sethome bASE", "Ann /sethome bad-name", "Ann /sethome reload", "Ann /sethome abcdefghijklmnopq");
        console.expect("[Ann] You already have a home named bASE.");
        for (int i = 0; i < 3; i++) {
            console.expect("[Ann] A home name is 1 to 16 letters, digits or underscores.");
        }
        console.type("Ann /sethome", "Ann /home");
        // Equality proves the bare /sethome printed no line for Ann before the /home usage line.
        assertEquals("[Ann] Usage: /home <name>", console.expect("[Ann] Usage: /home <name>"));
    }

    @Test
    void limitIsHighestLimitPermissionElseDefaultAndAdminHasNone() throws Exception {
        console.type("join Bea", "Bea /sethome a", "wait 0.2", "Bea /sethome b", "wait 0.2", "Bea /sethome c");
        console.expect("[Bea] You have reached your limit of 2 homes.");
        // Of lphomes.limit.1, .3 and .x the highest number, 3, applies and .x adds nothing, so c
        // is set and d is refused.
        console.type("perm Bea lphomes.limit.1", "perm Bea lphomes.limit.3", "perm Bea lphomes.limit.x", "Bea /sethome c", "wait 0.2", "Bea /sethome d");
        console.expect("[Bea] Home c has been set.");
        console.expect("[Bea] You have reached your limit of 3 homes.");
        // Cid is an operator and sets a third home past the default limit of 2.
        console.type("join Cid", "op Cid", "Cid /sethome a", "Cid /sethome b", "Cid /sethome c");
        console.expect("[Cid] Home c has been set.");
    }

    @Test
    void homeCountsDownTeleportsAndMovingCancels() throws Exception {
        // Moving away after saving at the join spot makes the teleport back to 0.5 64.0 0.5
        // visible.
        console.type("join Dan", "Dan /sethome base", "wait 0.2", "move Dan 10 64 10", "Dan /home base");
        console.expect("[Dan] Teleporting in 1 seconds...");
        console.expect("[Dan] Teleporting in 0 seconds...");
        console.expect("[Dan] teleported to 0.5 64.0 0.5");
        console.expect("[Dan] You have been teleported.");
        console.type("Dan /home base");
        console.expect("[Dan] Teleporting in 1 seconds...");
        console.type("wait 0.3", "move Dan 20 64 20");
        console.expect("[Dan] Teleport cancelled, you moved.");
        assertFalse(console.rest(0.5).contains("[Dan] teleported"));
        console.type("Dan /home nope", "Dan /home");
        console.expect("[Dan] The home nope does not exist.");
        console.expect("[Dan] Usage: /home <name>");
        console.type("perm Dan lphomes.cooldown.bypass", "Dan /home base");
        // With the cooldown bypass the countdown starts at 0, and no other Dan line came before
        // it.
        assertEquals("[Dan] Teleporting in 0 seconds...", console.expect("[Dan] Teleporting in 0 seconds..."));
    }

    @Test
    void unsafeHomeWaitsForConfirmOnce() throws Exception {
        // wall is set standing inside stone, sky at height 70 with nothing placed under it, and
        // lava above a lava block; the limit permission allows the third home.
        console.type("join Fay", "perm Fay lphomes.cooldown.bypass", "perm Fay lphomes.limit.3", "block 5 64 5 stone", "move Fay 5 64 5", "Fay /sethome wall",
                "move Fay 6 70 6", "Fay /sethome sky", "block 7 63 7 lava", "move Fay 7 64 7", "Fay /sethome lava", "wait 0.3");
        for (String home : new String[] {"sky", "lava", "wall"}) {
            console.type("Fay /home " + home);
            console.expect("[Fay] That home is not safe. Type /lphomes confirm to teleport anyway.");
        }
        // Only the last refused request, wall, is kept, so one confirm teleports there and a
        // second finds nothing.
        console.type("Fay /lphomes confirm");
        console.expect("[Fay] teleported to 5.0 64.0 5.0");
        console.type("Fay /lphomes confirm");
        console.expect("[Fay] You have no teleport to confirm.");
    }

    @Test
    void delhomeDeletesWhateverTheCase() throws Exception {
        // BASE deletes Base, and the message echoes the name as typed.
        console.type("join Gus", "Gus /sethome Base", "wait 0.2", "Gus /delhome BASE");
        console.expect("[Gus] Home BASE has been deleted.");
        console.type("Gus /delhome base", "Gus /delhome");
        console.expect("[Gus] The home base does not exist.");
        console.expect("[Gus] Usage: /delhome <name>");
    }

    @Test
    void tabCompletion() throws Exception {
        // An empty prefix after /delhome lists every home in saved order, while /sethome offers
        // nothing and prints an empty tab line.
        console.type("join Hal", "Hal /sethome Alpha", "wait 0.2", "Hal /sethome beta", "wait 0.2",
                "tab Hal /home a", "tab Hal /delhome ", "tab Hal /lphomes ", "tab Hal /lphomes R", "tab Hal /sethome x");
        console.expect("[Hal] tab: alpha");
        console.expect("[Hal] tab: alpha, beta");
        console.expect("[Hal] tab: manage, reload, confirm");
        console.expect("[Hal] tab: reload");
        console.expect("[Hal] tab: ");
    }

    @Test
    void playersWithoutPermissionAreRefused() throws Exception {
        console.type("join Ivy", "Ivy /lphomes manage Hal", "Ivy /lphomes reload");
        console.expect("[Ivy] You do not have permission to do that.");
        console.expect("[Ivy] You do not have permission to do that.");
    }
}

/*
 * Clicks through the homes menu and its delete confirmation with the default GUI files. It then
 * checks what a viewer with only the others permission, and then an operator, may do in another
 * player's menu.
 */
package dev.drasatix.lphomes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The menus with their default files. */
class MenuTest extends OneServerTest {

    @Test
    void homesMenuTeleportsAndDeletesAfterConfirm() throws Exception {
        console.type("join Jo", "Jo /sethome one", "wait 0.2", "move Jo 9 64 9", "Jo /lphomes");
        console.expect("[Jo] menu: Your Homes (Page 1/1)");
        // With no slots on the home item, homes take the first slot no other item has.
        console.expect("[Jo]   9: CYAN_BED 'Home: one'");
        console.expect("[Jo]   49: BARRIER 'Close menu'");
        // A left click on a home teleports through the same countdown as /home.
        console.type("click Jo 9 left");
        console.expect("[Jo] Teleporting in 1 seconds...");
        console.expect("[Jo] teleported to 0.5 64.0 0.5");
        console.type("Jo /lphomes");
        console.expect("[Jo] menu: Your Homes (Page 1/1)");
        console.type("click Jo 9 right");
        console.expect("[Jo] menu: Smazat domov one?");
        // In the confirm menu, slot 14 returns to the homes list without deleting and slot 10
        // deletes.
        console.type("click Jo 14 left");
        console.expect("[Jo] menu: Your Homes (Page 1/1)");
        console.type("click Jo 9 right");
        console.expect("[Jo] menu: Smazat domov one?");
        console.type("click Jo 10 left");
        console.expect("[Jo] Home one has been deleted.");
        console.type("Jo /lphomes");
        console.expect("[Jo] menu: Your Homes (Page 1/1)");
        // The filler at 53 is the last slot of six rows, so no CYAN_BED before it means the
        // deleted home is gone.
        assertFalse(console.expect("[Jo]   53: GRAY_STAINED_GLASS_PANE ' '").contains("CYAN_BED"));
        console.type("click Jo 49 left");
        console.expect("[Jo] menu closed");
    }

    @Test
    void manageShowsOfflinePlayersHomesFromTheDatabase() throws Exception {
        console.type("join Lea", "Lea /sethome Base", "wait 0.2", "Lea /sethome Den", "wait 0.2", "quit Lea",
                "join Ned", "perm Ned lphomes.command.homes.others", "Ned /lphomes manage Lea");
        // Quitting dropped Lea's cached names, which are lowercase; the database keeps them as typed.
        console.expect("[Ned]   9: CYAN_BED 'Home: Base'");
        // The others permission lets Ned open Lea's menu, but not teleport with a left click or
        // delete with a right click.
        console.type("click Ned 9 left");
        console.expect("[Ned] You do not have permission to do that.");
        console.type("Ned /lphomes manage Lea");
        console.expect("[Ned]   9: CYAN_BED 'Home: Base'");
        console.type("click Ned 9 right");
        console.expect("[Ned] You do not have permission to do that.");
        console.type("join Max", "op Max", "Max /lphomes manage Lea");
        console.expect("[Max]   9: CYAN_BED 'Home: Base'");
        console.type("click Max 9 right");
        console.expect("[Max] menu: Smazat domov Base?");
        console.type("click Max 10 left");
        console.expect("[Max] Home Base has been deleted.");
        console.type("Max /lphomes manage Lea");
        // With Base deleted, Den moves up into slot 9.
        console.expect("[Max]   9: CYAN_BED 'Home: Den'");
        // Nobody has never joined, and the bare manage names no player.
        console.type("Max /lphomes manage Nobody", "Max /lphomes manage");
        console.expect("[Max] That player has never played here.");
        console.expect("[Max] Usage: /lphomes manage <player>");
    }
}

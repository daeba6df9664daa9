package dev.drasatix.lphomes.tabcompleters;

import dev.drasatix.lphomes.managers.HomesManager;

/**
 * /delhome offers the same home names as /home.
 */
public class DelHomeCompleter extends HomeCompleter {

    public DelHomeCompleter(HomesManager homesManager) {
        super(homesManager);
    }
}

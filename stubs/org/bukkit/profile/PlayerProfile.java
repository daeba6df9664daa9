// Stand-in for the Paper server API (see README).
package org.bukkit.profile;

public interface PlayerProfile {

    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);
}

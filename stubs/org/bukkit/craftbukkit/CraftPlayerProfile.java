// Stand-in for the Paper server (see README).
package org.bukkit.craftbukkit;

import java.net.URL;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/** A head's owner profile, which here holds only its skin. */
public class CraftPlayerProfile implements PlayerProfile, PlayerTextures {

    private URL skin;

    @Override
    public PlayerTextures getTextures() {
        return this;
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        skin = textures.getSkin();
    }

    @Override
    public URL getSkin() {
        return skin;
    }

    @Override
    public void setSkin(URL skin) {
        this.skin = skin;
    }
}

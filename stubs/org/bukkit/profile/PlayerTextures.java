// Stand-in for the Paper server API (see README).
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {

    URL getSkin();

    void setSkin(URL skin);
}
